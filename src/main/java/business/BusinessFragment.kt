/*
 * Shows a fixed business-information screen. The layout id comes from setBaseContentView. Once the
 * view is loaded, onFinishViewLoad sets up a back toolbar and then fills a RecyclerView with four
 * hard-coded ListItem entries (icon, title, text) through ItemListAdapter. Nothing is fetched or
 * kept as state, so the list is rebuilt each time the view loads.
 */
package business

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import list.ItemListAdapter
import list.ListItem
import navigation.DrawableIds
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

class BusinessFragment : BaseFragment() {

    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentBusiness
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // The view parameter is ignored in favour of requireView(), which throws if the fragment
        // has no view yet; toolbar and list both look up their widgets this way.
        createBackToolbar(requireView().findViewById(ViewIds.toolbarBusiness), "Para Empresas")

        populateList()

    }

    /**
     * Items are added in display order: daily rate, loyalty programme, carbon-free rental, then
     * the corporate services block.
     */
    private fun populateList() {
        val dataList = java.util.ArrayList<ListItem>()
        val rate = ListItem(
            DrawableIds.dailyRate,
            "Diária de 27 horas",
            "Na Rodalia, sua diária é de 27 horas. Você ganha 3 horas de cortesia para a devolução do veículo, desde que a devolução seja feita dentro do horário de funcionamento de nossas lojas.",
        )
        dataList.add(rate)

        val loyalties = ListItem(
            DrawableIds.loyaltyProgram,
            "Programa de fidelidade\nRODALIA LEVA VOCÊ",
            "Nosso programa de fidelidade permite que você acumule pontos a partir das locações, além de oferecer flexibilidade na hora do resgate. Não se limite apenas a um produto ou serviço, monte combos da maneira que desejar.",
        )
        dataList.add(loyalties)

        val carbonFree = ListItem(
            DrawableIds.carbonFree,
            "Locação CARBON FREE",
            "Por meio deste programa de sustentabilidade exclusivo, neutralizamos a emissão de CO² de sua locação plantando árvores no território brasileiro.",
        )
        dataList.add(carbonFree)

        // This entry has an empty title, so only its icon and multi-line bullet text carry
        // content.
        val company = ListItem(
            DrawableIds.business,
            "",
            "A Rodalia oferece as melhores soluções para empresas, com tarifas exclusivas para pessoas jurídicas e serviços diferenciados desenvolvidos para facilitar e melhorar a vida corporativa, como:\n\n• Faturamento 100% eletrônico\n• Conexões XML\n• Possibilidade de posto avançado\n• Executivo exclusivo para atender a conta",
        )
        dataList.add(company)

        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.list)
        val adapter = ItemListAdapter(recyclerView)
        // The adapter is built around the found RecyclerView and then handed the whole list in one
        // call, replacing whatever it held.
        adapter.addAllWithClear(dataList)
    }

    /**
     * Returns a TrackEvent with no fields set, so this screen reports no specific tracking data.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }
}
