package menu

import app.deeplink.iconFor
import br.com.jalvonex.movida.repository.home.menu.response.ResponseMenu

// Sorted by menu order; entries without a known screen or icon are skipped.
fun List<ResponseMenu>.toMenuItems(): List<MenuItem2> {
    // sortedBy is stable, so equal orderMenu values keep input order.
    return sortedBy { it.orderMenu }.mapNotNull { responseMenu ->
        val (screen, image) = iconFor(responseMenu.deepLinkAndroid)
        // Both screen and icon must resolve, and this one deep link is always left out.
        if (screen != null && image != null && responseMenu.deepLinkAndroid != "com.pridera.radioMovida") {
            MenuItem2(
                screen = screen,
                description = responseMenu.title,
                imageSource = image,
            )
        } else {
            null
        }
    }
}
