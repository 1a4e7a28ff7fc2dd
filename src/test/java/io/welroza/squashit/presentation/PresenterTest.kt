/*
 * Drives Presenter with a JiraService aimed at a MockWebServer and checks the model after each
 * event: setters show at once, and attachment retries pass from Idle through a retrying state to
 * an outcome. The Presenter launches into the runTest scope, and each test's server and temp file
 * are removed afterwards.
 */
package io.welroza.squashit.presentation

import io.welroza.squashit.IssueKey
import io.welroza.squashit.JiraService
import io.welroza.squashit.SubmitState
import io.welroza.squashit.User
import io.welroza.squashit.api.AttachmentBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PresenterTest {
	/**
	 * JUnit Jupiter makes a new instance per test method by default, so each test gets its own
	 * server and file.
	 */
	private val server = MockWebServer()
	/**
	 * The nine bytes of text are looked for in the multipart body of the upload.
	 */
	private val file = File.createTempFile("screenshot", ".png").apply { writeText("png bytes") }
	private val attachments = setOf(AttachmentBody(file, "image/png"))
	private val key = IssueKey("ABC-1")

	@AfterEach
	fun cleanUp() {
		server.shutdown()
		file.delete()
	}

	/**
	 * removeSuffix drops the URL's trailing slash, because JiraService adds "/rest/api/..." itself
	 * and the path would otherwise start with two slashes.
	 */
	private fun TestScope.presenter() =
		Presenter(JiraService(server.url("/").toString().removeSuffix("/"), OkHttpClient()), this)

	/** Sends the events and returns the first three submit states: idle, retrying, the outcome. */
	private suspend fun TestScope.submitStates(presenter: Presenter, vararg events: Event) =
		async(Dispatchers.Unconfined) { presenter.model.map { it.submitState }.take(3).toList() }
			.also { events.forEach(presenter::send) }
			.await()

	@Test
	fun choosesReportType() = runTest {
		val presenter = presenter()
		presenter.send(Event.SetReportType(UiModel.ReportType.COMMENT))
		// No waiting is needed: send starts the consumer undispatched, so a consumer that does not
		// suspend has applied its reducer before send returns.
		assertEquals(UiModel.ReportType.COMMENT, presenter.model.value.reportType)
	}

	@Test
	fun choosesReporter() = runTest {
		val presenter = presenter()
		presenter.send(Event.SetReporter(User("jdoe", "5b10")))
		assertEquals(User("jdoe", "5b10"), presenter.model.value.reporter)
	}

	@Test
	fun fillsInNewIssue() = runTest {
		val presenter = presenter()
		presenter.send(Event.SetNewIssueType("10004"))
		presenter.send(Event.SetNewIssueSummary("Crash on start"))
		presenter.send(Event.SetNewIssueEpic("ABC-7"))
		val newIssue = UiModel.NewIssue("10004", "Crash on start", "ABC-7")
		assertEquals(newIssue, presenter.model.value.newIssue)
	}

	@Test
	fun setsScreenshotState() = runTest {
		val presenter = presenter()
		presenter.send(Event.SetScreenshotState(UiModel.ScreenshotState.EXCLUDED))
		assertEquals(UiModel.ScreenshotState.EXCLUDED, presenter.model.value.screenshotState)
	}

	@Test
	fun goesIdle() = runTest {
		// submitStates waits for the outcome, so GoIdle is sent after the retry has finished, not
		// while it runs.
		server.enqueue(MockResponse())
		val presenter = presenter()
		submitStates(presenter, Event.RetryAttachmentsForNew(key, attachments))
		presenter.send(Event.GoIdle)
		assertEquals(SubmitState.Idle, presenter.model.value.submitState)
	}

	@Test
	fun retriesAttachmentsForNew() = runTest {
		// A default MockResponse answers 200, which JiraService counts as Success.
		server.enqueue(MockResponse())
		val states = submitStates(presenter(), Event.RetryAttachmentsForNew(key, attachments))
		val added = SubmitState.AddedAttachments(key)
		assertEquals(listOf(SubmitState.Idle, SubmitState.RetryingAttachmentsForNew, added), states)
		val request = server.takeRequest()
		assertEquals("POST /rest/api/2/issue/ABC-1/attachments HTTP/1.1", request.requestLine)
		assertEquals("no-check", request.getHeader("X-Atlassian-Token"))
		val body = request.body.readUtf8()
		// In multipart form data the part headers end with a blank line, so the file text follows
		// \r\n\r\n and ends at the CRLF before the next boundary.
		assertTrue("name=\"file\"; filename=\"${file.name}\"\r\nContent-Type: image/png" in body, body)
		assertTrue("\r\n\r\npng bytes\r\n" in body, body)
	}

	@Test
	fun retriesAttachmentsForComment() = runTest {
		server.enqueue(MockResponse())
		val states = submitStates(presenter(), Event.RetryAttachmentsForComment(key, attachments))
		val added = SubmitState.AddedAttachments(key)
		assertEquals(listOf(SubmitState.Idle, SubmitState.RetryingAttachmentsForComment, added), states)
	}

	@Test
	fun failedRetriesKeepKeyAndFiles() = runTest {
		// A 404 isn't 2xx, so JiraService answers Failure.
		server.enqueue(MockResponse().setResponseCode(404))
		assertEquals(
			SubmitState.FailedToAttachForNew(key, attachments),
			submitStates(presenter(), Event.RetryAttachmentsForNew(key, attachments)).last(),
		)
		val presenter = presenter()
		// The presenter has already taken the URL, so with the server down the upload can't
		// connect and JiraService turns the IOException into Failure.
		server.shutdown()
		assertEquals(
			SubmitState.FailedToAttachForComment(key, attachments),
			submitStates(presenter, Event.RetryAttachmentsForComment(key, attachments)).last(),
		)
	}

	@Test
	fun newerRetryCancelsTheOneBefore() = runTest {
		server.enqueue(MockResponse())
		val other = IssueKey("ABC-2")
		// Both retries are sent back to back with only one answer enqueued; the states must show
		// one retrying state and the second key's result.
		val states = submitStates(
			presenter(),
			Event.RetryAttachmentsForNew(key, attachments),
			Event.RetryAttachmentsForNew(other, attachments),
		)
		val added = SubmitState.AddedAttachments(other)
		assertEquals(listOf(SubmitState.Idle, SubmitState.RetryingAttachmentsForNew, added), states)
		// takeRequest gives the earliest request received, so the first one the server saw was for
		// ABC-2.
		assertEquals("/rest/api/2/issue/ABC-2/attachments", server.takeRequest().path)
	}
}
