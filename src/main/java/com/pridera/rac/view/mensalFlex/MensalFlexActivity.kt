/*
 * Shows the monthly flex screen, which holds two lists fed by a FaqViewModel: exclusive items in a
 * grid and questions in a plain list. onFinishViewLoad builds the toolbar, creates both adapters
 * and wires the FAQ and terms buttons. onFinishLoadViewModel subscribes to the view model's
 * LiveData and pushes each emission into those adapters, so it relies on both adapters already
 * being assigned. The loading state drives the base loading indicator, and any error shows a
 * dialog whose callback closes the screen.
 */
package com.pridera.rac.view.mensalFlex

import app.listadapters.ExclusiveItemAdapter
import app.listadapters.FaqAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rent.nav.openRentContractPdf
import app.faq.viewmodel.FaqViewModel
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.goFaqMovida
import velralin.com.baseproject.coreUi.view.custom.ButtonOrangeTransparent
import velralin.com.baseproject.coreUi.view.custom.recyclerView.GridRecyclerView
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

class MensalFlexActivity : BaseActivityViewModel<FaqViewModel>() {
    override fun setBaseContentView(): Int = LayoutIds.mensalFlex

    private lateinit var adapterExclusives: ExclusiveItemAdapter
    private lateinit var adapterQuestions: FaqAdapter

    override fun onFinishLoadViewModel(viewModel: FaqViewModel) {//Mandatory
        viewModel.loading.observe(this) { it?.let { isLoading -> loading(isLoading) } }
        // A non-null throwable shows the error dialog, and its callback closes this activity, so
        // any failure ends the screen rather than leaving it partly filled.
        viewModel.throwable.observe(this) {
            it?.let { error ->
                dialogError(error) {
                    finish()
                }
            }
        }
        // Null emissions are skipped, so each list keeps whatever it last showed; each non-null
        // list goes to addAllWithClear on the matching adapter.
        viewModel.extraItems.observe(this) { value -> value?.let { adapterExclusives.addAllWithClear(it) } }
        viewModel.questionItems.observe(this) { value -> value?.let { adapterQuestions.addAllWithClear(it) } }
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {//Mandatory
        //Create Toolbar
        createBackToolbar("Acme Mensal Flex")
        //Create Exclusive List
        findViewById<GridRecyclerView>(ResourceIdsBlockA.exclusiveHomeList).let {
            adapterExclusives = ExclusiveItemAdapter(it)
        }
        //Create Questions List.
        findViewById<RecyclerView>(ResourceIdsBlockA.questionsHomeList).let {
            adapterQuestions = FaqAdapter(it)
        }
        //Create FAQ Button
        findViewById<ButtonOrangeTransparent>(ResourceIdsBlockA.btnFaqClub).setSafeOnClickListener {
            // The FAQ button does nothing until questionGroup has a value; once it does, that
            // value is passed to goFaqMovida.
            viewModel?.questionGroup?.value?.let { it1 ->
                this.goFaqMovida(
                    it1
                )
            }
        }
        //Read contract
        findViewById<TextView>(ResourceIdsBlockA.btnTerms).setSafeOnClickListener {
            // The terms value only gates the click and is not used itself: openRentContractPdf
            // runs only when terms is non-null.
            viewModel?.terms?.value?.let {
                openRentContractPdf()
            }
        }
    }

    override fun trackApp(): TrackEvent = createNullEvent()
}
