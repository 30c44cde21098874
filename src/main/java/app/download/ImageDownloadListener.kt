/*
 * Handles a dialog click by downloading the URL from a WebView hit-test result through the system
 * DownloadManager into a fixed file under the public Downloads folder, then shows a toast. The
 * toast uses a default message unless the URL passes URLUtil validation and the request is queued.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast
import co.kr.velbero.app.intopet.ui.MainActivity
import java.io.File

class ImageDownloadListener(val hitTestResult: WebView.HitTestResult, val activity: MainActivity) :
     DialogInterface.OnClickListener {
     /**
      * The which argument is ignored, so any button that triggers this listener starts the same
      * save.
      */
     override fun onClick(dialog: DialogInterface?, which: Int) {
          // The hit-test extra holds the URL that is downloaded.
          val path = hitTestResult.extra

          // Every save uses the same destination path, intopet/dl.jpg inside Downloads.
          val file: File? = File(
               Environment.getExternalStorageDirectory()
                    .path + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "intopet" +
                    File.separator + "dl.jpg"
          )

          // Creates the intopet folder before the first save, so DownloadManager has a directory
          // to write into.
          if (!file!!.exists())
               file.parentFile.mkdirs()


          // This default message stays when the extra is not a valid URL.
          var resultMsg = "이미지 저장시 오류가 발생하였습니다."

          if (URLUtil.isValidUrl(path))
          {
               val request = DownloadManager.Request(Uri.parse(path))
                    .setDestinationUri(Uri.fromFile(file))
               request.allowScanningByMediaScanner()
               // The notification stays visible while the download runs and after it completes.
               request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
               val dm: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
               dm.enqueue(request)

               // The message is set as soon as enqueue returns, before the download has run.
               resultMsg = "이미지 저장이 완료되었습니다."
          }

          Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show()
     }


}
