/*
 * Uploads document files as one multipart request: a JSON metadata part describing each existing
 * file, a plain-text session-id part, and one part per file whose bytes are streamed with progress
 * reporting. sendFiles stores the callback and hands the payloads to save. save builds the
 * metadata, builds the file parts while summing their lengths into total, and enqueues the call.
 * As bytes go out, onProgress adds to uploaded and reports a 0..1 fraction, and the response
 * handler then reports a token or a failure message. The callback and both counters live on the
 * instance, so overlapping uploads on one instance would share them.
 */
package co.galtalor.sdk.data.datasources.retrofit

import co.galtalor.sdk.data.api.FilesEndpoints
import co.galtalor.sdk.data.api.GaltalorApiClient
import co.galtalor.sdk.data.api.util.GaltalorPayload
import co.galtalor.sdk.data.api.util.ProgressingRequestBody
import co.galtalor.sdk.data.datasources.RemoteFilesDataSource
import co.galtalor.sdk.domain.entities.GaltalorFile
import co.galtalor.sdk.metrics.events.GaltalorEventsManager

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import model.UploadCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RemoteFilesDataSourceImpl constructor(private var authKey: String) :
  RemoteFilesDataSource, ProgressingRequestBody.ProgressListener {

  companion object {
    private const val TAG = "RetrofitDs"
    private const val FILE_PRE_FIX = "file_"
  }

  /**
   * Set by sendFiles; requestToSend dereferences it with !!, so save must not run before sendFiles
   * has been called once.
   */
  private var requestResponse: UploadCallback? = null

  /**
   * total is reset in getMultipartBody and grown in prepareFilePart; uploaded is reset in
   * requestToSend and grown in onProgress.
   */
  private var total = 0L
  private var uploaded = 0L

  private fun createJSONFile(
    name: String,
    category: String,
    subCategory: String,
    tag: String
  ): JSONObject {

    return JSONObject().apply {
      try {
        // Empty strings are left out rather than sent blank: name file_a with empty category,
        // sub-category and tag gives {"name":"file_a","type":"file"}.
        if (name.isNotEmpty()) put("name", name)
        put("type", "file")
        if (category.isNotEmpty()) put("category", category)
        if (subCategory.isNotEmpty()) put("sub_category", subCategory)
        if (tag.isNotEmpty()) put("tag", tag)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  private fun createRequestBodyWithMeta(json: JSONObject): RequestBody {
    // The metadata travels as its own part whose content is the JSON text.
    return json.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
  }

  private fun getMultipartBody(list: List<GaltalorPayload>): List<MultipartBody.Part> {
    val multipartBody = arrayListOf<MultipartBody.Part>()
    // Reset here because prepareFilePart only ever adds to total.
    total = 0L

    for (i in list.indices) {
      // Skips payloads whose file is missing, the same test prepareFilesForUpload applies, so
      // metadata entries and file parts cover the same payloads as long as no file appears or
      // vanishes in between.
      if (!list[i].file.exists()) continue
      val filePart = prepareFilePart(list[i].file)
      multipartBody.add(filePart)
    }

    return multipartBody
  }

  private fun getResponseProcessor(uploadCallback: UploadCallback): Callback<ResponseBody?> {
    return object : Callback<ResponseBody?> {
      override fun onFailure(
        call: Call<ResponseBody?>,
        t: Throwable
      ) {
        t.message
        // Transport errors, such as no connection, arrive here rather than in onResponse.
        uploadCallback.onFailure("Empty response - error: ${t.message}")
      }

      override fun onResponse(
        call: Call<ResponseBody?>,
        response: Response<ResponseBody?>
      ) {
        try {
          // Only a non-null body with status 200 counts as success; any other code, including
          // other 2xx codes, is reported as a failure with that code.
          if (response.body() != null && response.code() == 200) {
            val result = response.body()?.string()
            // Throws JSONException when the body isn't JSON or lacks a string token, which becomes
            // the parse failure below.
            val token = JSONObject(result).getString("token")
            uploadCallback.onSuccess(token)
          } else {
            uploadCallback.onFailure("Empty response - status code ${response.code()}")
          }
        } catch (e: JSONException) {
          e.printStackTrace()
          uploadCallback.onFailure("Can't parse json")
        } catch (e: IOException) {
          e.printStackTrace()
          uploadCallback.onFailure("Can't read response")
        }
      }
    }
  }

  private fun prepareFilePart(file: File): MultipartBody.Part {
    // Passing this as the listener routes the body's write progress to onProgress.
    val requestBody = ProgressingRequestBody(file, this)
    total += requestBody.contentLength()
    // A file named passport-0 becomes field file_passport-0 with file name file_passport-0.jpg.
    return MultipartBody.Part.createFormData(
      "$FILE_PRE_FIX${file.name}",
      "$FILE_PRE_FIX${file.name}.jpg",
      requestBody
    )
  }

  private fun prepareFilesForUpload(list: List<GaltalorPayload>): JSONObject {
    val files = JSONArray()
    for (payload in list) {
      if (payload.file.exists()) {
        val jsonFilePart = createJSONFile(
          "$FILE_PRE_FIX${payload.name}",
          payload.category.value,
          payload.subCategory.value,
          payload.tag.value
        )
        files.put(jsonFilePart)
      }
    }

    return JSONObject().apply {
      try {
        put("files", files)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
  }

  private fun requestToSend(
    endpoints: FilesEndpoints,
    body: RequestBody,
    list: List<MultipartBody.Part>
  ) {
    // Reset before enqueueing so that byte counts from a previous upload don't carry over.
    uploaded = 0
    endpoints.uploadFiles(
      authKey,
      body,
      // A plain-text part: the JSON converter would send the id in quotes.
      GaltalorEventsManager.sessionId.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
      list
    ).enqueue(getResponseProcessor(requestResponse!!))
  }

  override fun onProgress(bytes: Int) {
    uploaded += bytes
    // This is the fraction of total sent, clamped to 0..1: 250 of 1000 bytes gives 0.25, and extra
    // reported bytes never push it past 1.
    val perc = (uploaded / total.toFloat()).coerceAtLeast(0f).coerceAtMost(1f)
    requestResponse?.onProgress(perc)
  }

  fun save(payloads: List<GaltalorPayload>) {
    val json = prepareFilesForUpload(payloads)
    val endpoints = GaltalorApiClient.filesEndpoints
    val requestBody = createRequestBodyWithMeta(json)
    val multipartBody = getMultipartBody(payloads)

    // Requires GaltalorApiClient.filesEndpoints to be set; otherwise !! throws.
    requestToSend(endpoints!!, requestBody, multipartBody)
  }

  override fun sendFiles(files: List<GaltalorFile>, progressListener: UploadCallback) {
    // Must come before save so that requestToSend has a callback to pass the response to.
    requestResponse = progressListener
    val payloads = arrayListOf<GaltalorPayload>()

    for (file in files) {
      payloads.add(file.payload)
    }

    save(payloads)
  }
}
