/*
 * Gives simple screens the startup of the home screen without navigation, broadcasts or update
 * checks. onCreate sets the subclass's layout and only then calls onFinishViewLoad, so views exist
 * when that hook runs. createToolbar does nothing, while createBackToolbar needs the layout to
 * contain toolbarDefault.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity

/**
 * Classe base para Activitys Simples
 */
abstract class BaseSimpleActivity : DefaultBaseActivity(), ConstructBaseActivity.ConstructActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setBaseContentView())
        onFinishViewLoad(savedInstanceState)
    }

    override fun createToolbar(title: String?) {}
    /** Define Toolbar for Screen with name and button back */
    override fun createBackToolbar(title: String?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbarDefault)
        defaultCreateBackToolbar(toolbar, title)
    }
}
