/*
 * Shows a summary of the club plan passed in the "data" extra, lets the user pick a day, and
 * starts the payment screen for that plan. The five bonus lines in lis feed both the on-screen
 * summary and, on click, the route's notes. The day selector callback stores the chosen day and
 * enables the pay button. The click builds a RouteDetail and hands it to ClubNavigator with an
 * EllaTixFinishListener, so this screen closes when payment succeeds.
 */
package com.velralin.fidelity.view.club.selectDate

import android.os.Bundle

import app.club.resume.ClubResumeBonusModel
import app.club3.ClubPlans
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.ui.DaySelectorAdapter
import app.ui.SummaryAdapter
import route.RouteDetail
import navigation.ClubNavigator

import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbersInt
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class EllaTixSelectDateActivity : BaseActivity() {

    /**
     * -1 means no day picked yet; only the day selector callback changes it.
     */
    private var selectedDay: Int = -1

    override fun setBaseContentView(): Int {
        return LayoutIds.activityEllaTixSelectDate
    }

    override fun onFinishViewLoad(bundle: Bundle?) {
        createBackToolbar("Resumo do pedido")
        val data = getSerializableExtra<ClubPlans>("data")
        // A missing plan closes the screen before any view is filled.
        if (data == null) {
            finish()
            return
        }

        // The points string is reduced to its digits as an Int and then formatted.
        findViewById<android.widget.TextView>(SecondaryResourceIds.txtTitle).text =
            "${data.points.onlyNumbersInt().toPointsFormat()}"

        // The order of items here is the order shown in the summary and written into the notes.
        val lis = arrayListOf<ClubResumeBonusModel>()

        val desc1 = "${data.points.onlyNumbersInt().toPointsFormat()} pontos/mês"
        lis.add(
            ClubResumeBonusModel(
                desc1,
                "no Programa Exemplo"
            )
        )

        val desc2 = "${data.percentage} de desconto"
        lis.add(
            ClubResumeBonusModel(
                desc2,
                "na diária de aluguel eventual"
            )
        )

        val desc3 = "${data.additionalDriver} condutor adicional"
        lis.add(
            ClubResumeBonusModel(
                desc3,
                "grátis na locação eventual"
            )
        )

        val desc4 = "${data.bonusSemiNovos} de bônus"
        lis.add(
            ClubResumeBonusModel(
                desc4,
                "na compra de seminovos"
            )
        )

        val desc5 = "Descontos em parceiros"
        lis.add(
            ClubResumeBonusModel(
                desc5,
                "com ofertas exclusivas"
            )
        )

        SummaryAdapter(
            findViewById(SecondaryResourceIds.listBonus)
        ).addAllWithClear(
            lis
        )

        // The adapter is not kept; its callback receives the picked day and enables the pay
        // button.
        DaySelectorAdapter(
            findViewById(SecondaryResourceIds.listDays)
        ) {
            selectedDay = it
            findViewById<ButtonOrange>(SecondaryResourceIds.btnPayPlan).isEnabled = true
        }

        findViewById<ButtonOrange>(SecondaryResourceIds.btnPayPlan).setSafeOnClickListener {
            // For two lines "A x" and "B y", mapIndexed gives "[A x +, B y +]", which becomes "A x
            // + B y" after the replaces and trim; any comma inside a line's own text is dropped as
            // well.
            val route = RouteDetail().apply {
                noOp(selectedDay)
                name = data.id.toString()
                // The price string is parsed to a double and stored in distance, which
                // EllaTixActivity displays as the price.
                distance = priceStringToDouble(data.price)
                description = "CLUBE ${data.points.onlyNumbersInt().toPointsFormat()} - MENSAL"
                // Bonus lines joined by " + ", with the list brackets and separators stripped
                notes = lis.mapIndexed { index, clubResumeBonusModel ->
                    "${clubResumeBonusModel.desc} ${clubResumeBonusModel.subDesc} ${if (index <= lis.size - 1) "+" else ""}"
                }.toString()
                    .replace(",", "")
                    .replace("[", "")
                    .replace("+]", "")
                    .trim()
            }

            // The listener finishes this activity on success, so the user does not return to the
            // date screen.
            ClubNavigator.startEllaTix(
                this,
                route,
                EllaTixFinishListener(this)
            )
        }
    }

    override fun trackApp(): TrackEvent {
        return this.createEvent()
    }
}
