package io.welroza.squashit

import io.welroza.squashit.api.AttachmentBody
import io.welroza.squashit.api.Response
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The client of Jira's REST API. [client] carries whatever the caller set up, such as sign-in.
 */
class JiraService(private val baseUrl: String, private val client: OkHttpClient) {

  /**
   * Uploads all the files to the issue in one multipart request. A 2xx answer is Success; any other
   * answer, or a server that can't be reached, is Failure.
   */
  suspend fun addAttachments(key: IssueKey, attachments: Set<AttachmentBody>): Response =
      withContext(Dispatchers.IO) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        attachments.forEach {
          body.addFormDataPart("file", it.file.name,
              it.file.asRequestBody(it.mediaType.toMediaType()))
        }
        val request = Request.Builder()
            .url("$baseUrl/rest/api/2/issue/${key.value}/attachments")
            // Jira refuses attachment uploads without this header.
            .header("X-Atlassian-Token", "no-check")
            .post(body.build())
            .build()
        try {
          client.newCall(request).execute().use {
            if (it.isSuccessful) Response.Success else Response.Failure
          }
        } catch (e: IOException) {
          Response.Failure
        }
      }
}
