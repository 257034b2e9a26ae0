/*
 * Converts a nullable list of club plans into plan view models and returns null when the input is
 * null. The daily discount becomes percentage text and the plan value and used-car discount become
 * money text.
 */
package app.mapper

import app.club3.ClubPlans
import club.welreren.PlanoClub
import formatting.format
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatBR
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean

fun toItemModels(list: List<PlanoClub>?): List<ClubPlans>? {
    return list?.map { r ->
        ClubPlans().apply {
            // Title and points both show the score as plain text.
            title = r.pontuacao.toString()
            percentage = "${r.descontoDiaria.format()}%"
            id = r.planoID
            points = r.pontuacao.toString()
            price = r.valor.toString().toMoneyFormatClean()
            bonusSemiNovos = r.descontoSeminovos.toString().toMoneyFormatBR()
            promotional = r.periodoTeste
            // Every mapped plan gets an additional driver count of 1, whatever the input holds.
            additionalDriver = 1
        }
    }
}
