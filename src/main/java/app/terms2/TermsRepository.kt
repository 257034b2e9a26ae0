/*
 * Builds fixed, in-memory content for a plan screen: a list of feature cards and a terms model
 * made of generated sessions. Each feature card pairs an icon drawable with a title and a
 * description. Nothing is fetched or cached, and each call builds new lists, so a caller can
 * change what it receives without affecting later calls.
 */
package app.terms2

import android.content.Context
import app.promo.exclusive.MensalExclusive
import app.resources.DrawableIds
import velralin.com.baseproject.coreUi.repository.terms.model.TermSession
import velralin.com.baseproject.coreUi.repository.terms.model.TermsModel
import velralin.com.baseproject.toolbox.extentions.vars.forEachIndexed

class TermsRepository(context: Context) {
    /**
     * Cards appear in the order of the add calls below, and each one pairs a DrawableIds icon with
     * a title string and a description string.
     */
    fun getFeatures(): ArrayList<MensalExclusive> {
        return ArrayList<MensalExclusive>().apply {
            add(
                MensalExclusive(
                    DrawableIds.ic_flexible,
                    "Flexível",
                    "Pegue e devolva o carro a qualquer momento"
                )
            )
            add(
                MensalExclusive(
                    DrawableIds.ic_new_car,
                    "Carro novo, sempre",
                    "A Rodavia possui a frota mais nova e completa"
                )
            )
            add(
                MensalExclusive(
                    DrawableIds.ic_car_sharing,
                    "Compartilhamento",
                    "Utilize o carro com outra pessoa. Basta incluir o condutor adicional"
                )
            )
            add(
                MensalExclusive(
                    DrawableIds.ic_loyalty,
                    "Rodavia Fidelidade",
                    "Cadastre-se no Rodavia Fidelidade e ganhe 350 pontos na hora!"
                )
            )
        }
    }

    fun getTerms(): TermsModel {
        val listSessions = arrayListOf<TermSession>()
        // The index from forEachIndexed names each session "Session <index>", and every session
        // gets the same body text.
        forEachIndexed(3) { index ->
            listSessions.add(
                TermSession(
                    "Session $index",
                    "1.1 Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque euismod nisl in mauris pretium, rutrum blandit dolor efficitur. Duis imperdiet viverra dui eget feugiat. Morbi vel dolor eu sem finibus congue ac a mi.\n" +
                            "       \\n" +
                            "\\n1.2 Nunc dictum turpis sit amet nibh maximus cursus. Nam ac orci nulla. Nullam libero purus, euismod eget fermentum quis, tincidunt eu lorem. Vestibulum laoreet erat at nunc sagittis, id ornare erat gravida. Donec tempus lobortis ante eget accumsan. Suspendisse et augue quis purus rhoncus tristique sit amet nec quam. Fusce a vestibulum risus. Etiam vel aliquet ligula, et tempor ex. \\n\\n1.3 Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque euismod nisl in mauris pretium, rutrum blandit dolor efficitur. Duis imperdiet viverra dui eget. \\n\\n1.4 Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque euismod nisl in mauris pretium, rutrum blandit dolor efficitur. Duis imperdiet viverra dui eget.Lorem ipsum dolor sit amet, consectetur adipiscing."
                )
            )
        }
        // The titles argument is mapped from listSessions, so the titles and sessions always match
        // in order and count, and a renamed session updates both.
        return TermsModel(
            "Testes TESTttes tesTes tsTs",
            "",
            listSessions.map {
                it.title
            },
            listSessions
        )
    }
}
