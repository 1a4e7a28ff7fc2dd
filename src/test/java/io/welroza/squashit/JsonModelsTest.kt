/*
 * Checks the Moshi adapters of User, ActorResponse and AddCommentRequest against literal JSON:
 * round trips, unknown fields skipped, null optionals left out, and the exact errors for missing
 * or null required values. The Moshi instance has no factories added.
 */
package io.welroza.squashit

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.welroza.squashit.api.ActorResponse
import io.welroza.squashit.api.ActorUserResponse
import io.welroza.squashit.api.AddCommentRequest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonModelsTest {
  private val moshi = Moshi.Builder().build()

  @Test
  fun readsAndWritesUser() {
    val adapter = moshi.adapter(User::class.java)
    // The unknown self field holds a nested object and array, so passing shows that the whole
    // value is skipped, not one token.
    val user = adapter.fromJson("""{"nameHandle":"jdoe","self":{"x":[1]},"accountId":"5b10"}""")
    assertEquals(User("jdoe", "5b10"), user)
    // Only the two declared fields come back, in declaration order.
    assertEquals("""{"nameHandle":"jdoe","accountId":"5b10"}""", adapter.toJson(user))
  }

  @Test
  fun readsAndWritesActorResponse() {
    val adapter = moshi.adapter(ActorResponse::class.java)
    val json = """{"displayName":"Jane","actorUser":{"accountId":"5b10"}}"""
    assertEquals(ActorResponse("Jane", ActorUserResponse("5b10")), adapter.fromJson(json))
    assertEquals(json, adapter.toJson(ActorResponse("Jane", ActorUserResponse("5b10"))))
    val withoutUser = ActorResponse("Jane", null)
    assertEquals(withoutUser, adapter.fromJson("""{"displayName":"Jane"}"""))
    // A null actorUser reads the same as a missing one, and writing leaves the null field out
    // rather than writing null.
    assertEquals(withoutUser, adapter.fromJson("""{"displayName":"Jane","actorUser":null}"""))
    assertEquals("""{"displayName":"Jane"}""", adapter.toJson(withoutUser))
  }

  @Test
  fun writesAndReadsAddCommentRequest() {
    val adapter = moshi.adapter(AddCommentRequest::class.java)
    assertEquals("""{"body":"Still broken"}""", adapter.toJson(AddCommentRequest("Still broken")))
    assertEquals(AddCommentRequest("Still broken"), adapter.fromJson("""{"body":"Still broken"}"""))
  }

  @Test
  fun adaptersRejectMissingAndNullRequiredValues() {
    // Returns the exception's message, so each case checks the path that Moshi reports.
    fun failure(type: Class<*>, json: String) =
        assertThrows<JsonDataException> { moshi.adapter(type).fromJson(json) }.message

    assertEquals("Required value 'nameHandle' missing at $",
        failure(User::class.java, """{"accountId":"5b10"}"""))
    // $ is the root: a missing name points at the enclosing object, while a null value points at
    // the field itself, such as $.actorUser.accountId below.
    assertEquals("Non-null value 'accountId' was null at $.accountId",
        failure(User::class.java, """{"nameHandle":"jdoe","accountId":null}"""))
    assertEquals("Required value 'displayName' missing at $",
        failure(ActorResponse::class.java, """{"actorUser":null}"""))
    assertEquals("Non-null value 'accountId' was null at $.actorUser.accountId",
        failure(ActorResponse::class.java, """{"displayName":"J","actorUser":{"accountId":null}}"""))
    assertEquals("Required value 'body' missing at $", failure(AddCommentRequest::class.java, "{}"))
  }
}
