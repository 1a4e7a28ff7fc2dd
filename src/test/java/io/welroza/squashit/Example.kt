package io.welroza.squashit

import io.welroza.squashit.api.AttachmentBody
import io.welroza.squashit.presentation.Event
import io.welroza.squashit.presentation.Presenter
import io.welroza.squashit.presentation.UiModel
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/**
 * Retries the upload of files to a Jira issue through the presentation layer, and prints the
 * final UiModel. Arguments: the Jira base URL, the issue key, the paths of the files.
 */
fun main(args: Array<String>) = runBlocking {
  val presenter = Presenter(JiraService(args[0], OkHttpClient()), this)
  val attachments = args.drop(2).map { File(it) }.map {
    AttachmentBody(it, Files.probeContentType(it.toPath()) ?: "application/octet-stream")
  }.toSet()

  presenter.send(Event.SetReportType(UiModel.ReportType.NEW_ISSUE))
  presenter.send(Event.SetReporter(User("jdoe", "5b10a2844c20165700ede21g")))
  presenter.send(Event.SetNewIssueSummary("The app crashes when the screenshot is saved"))
  presenter.send(Event.RetryAttachmentsForNew(IssueKey(args[1]), attachments))

  println(presenter.model.first {
    it.submitState is SubmitState.AddedAttachments ||
        it.submitState is SubmitState.FailedToAttachForNew
  })
}
