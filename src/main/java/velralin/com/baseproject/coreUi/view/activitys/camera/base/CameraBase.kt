/*
 * Empty abstract activity base that camera screens can extend from AppCompatActivity.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.base

import androidx.appcompat.app.AppCompatActivity

abstract class CameraBase : AppCompatActivity()
