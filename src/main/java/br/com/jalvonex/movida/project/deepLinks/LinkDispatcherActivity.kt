/*
 * Passes itself to dispatchIntent and finishes in every case, so it never stays on screen. A
 * missing target activity shows a toast. IllegalArgumentException is dropped silently, and any
 * other exception is reported through sendException.
 */
package br.com.jalvonex.movida.project.deepLinks

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.dispatchIntent
import org.jetbrains.anko.toast
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class LinkDispatcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            dispatchIntent(this)
        } catch (e: IllegalArgumentException) {
        } catch (e: ActivityNotFoundException) {
            toast("Não foi encontrado um navegador")
        } catch (e: Exception) {
            e.sendException()
        } finally {
            finish()
        }
    }

}
