/*
 * Hosts ScreenshotEvaluationFragment as the only content fragment of a BaseActivityForFragment
 * and, once the view has loaded, adds a back toolbar titled with the evaluation prompt.
 */
package com.pridera.supportscreens.sendEvaluation

import android.os.Bundle

import androidx.fragment.app.Fragment

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

import screenshot.evaluation.ScreenshotEvaluationFragment

class EvaluationActivity : BaseActivityForFragment() {
    override fun setBaseFragmentView(): Fragment = ScreenshotEvaluationFragment()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Avalie nosso App")
    }
}
