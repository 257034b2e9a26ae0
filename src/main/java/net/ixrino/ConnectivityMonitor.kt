package net.ixrino

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.movida.DrawableIds
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

// Define variáveis para armazenar o receptor e as funções (lambdas) de conexão/desconexão
private var receiver: ConnectivityReceiver? = null
/**
 * Module-level state allows one set of callbacks at a time; stopMonitoring clears the receiver and
 * these callbacks.
 */
private var onConnected: (() -> Unit)? = null
private var onDisconnected: (() -> Unit)? = null
private var snackbar: Snackbar? = null

fun dismissSnackbar() {
    // Fecha a snackbar
    snackbar?.dismiss()
    // Cleared so a later hide or dismiss call finds no snackbar.
    snackbar = null
}

// Método para verificar se há conexão de rede no contexto fornecido
private fun isConnected(context: Context): Boolean {
    // Obtém o ConnectivityManager do contexto fornecido
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Obtém informações sobre a rede ativa (se houver)
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    // Retorna true se houver uma rede ativa e ela estiver conectada ou conectando-se
    return activeNetwork?.isConnectedOrConnecting == true
}

// Método chamado para notificar o estado da conexão (conectado ou desconectado) através das funções fornecidas
fun notifyConnectionState(context: Context?) {
    // Se o contexto não for nulo
    if (context != null) {
        // Se houver conexão
        if (isConnected(context)) {
            // Chama a função onConnected se estiver definida
            onConnected?.invoke()
        } else {
            // Chama a função onDisconnected se estiver definida
            onDisconnected?.invoke()
        }
    }
}

// Método para parar o monitoramento de conectividade
fun stopMonitoring(context: Context?) {
    // Desregistra o receptor se estiver registrado e o contexto não for nulo
    receiver?.let { context?.unregisterReceiver(it) }
    // Define o receptor como nulo
    receiver = null
    onConnected = null
    onDisconnected = null
    // Stopping also closes any snackbar still on screen.
    dismissSnackbar()
}

// Método para iniciar o monitoramento de conectividade
fun startMonitoring(
    context: Context?,
    connectedCallback: () -> Unit,
    disconnectedCallback: () -> Unit
) {
    // Cria um filtro de intenção para monitorar mudanças na conectividade
    val intentFilter = IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }
    // Cria um novo receptor
    receiver = ConnectivityReceiver()
    // Registra o receptor com o contexto fornecido e o filtro de intenção
    context?.registerReceiver(receiver, intentFilter)
    // Armazena as funções de conexão e desconexão fornecidas
    onConnected = connectedCallback
    // With a null context nothing is registered, and the call below then invokes neither callback.
    onDisconnected = disconnectedCallback
    // Notifica sobre o estado atual da conexão
    notifyConnectionState(context)
}

// Extensão para exibir snackbar quando não há conexão
fun View.showNoConnectionSnackbar() {
    snackbar = createNoConnectionSnackbar()
    snackbar?.show()
}

// Extensão para ocultar snackbar quando há conexão
fun View.hideNoConnectionSnackbar() {
    // The snackbar turns into a green "Connected" message that closes itself after 3 seconds; the
    // reference is cleared at once, so dismissSnackbar no longer reaches it.
    snackbar?.showConnectedSnackbar()
    snackbar = null
}

fun View.createNoConnectionSnackbar(): Snackbar =
    Snackbar.make(this, "No Connection", Snackbar.LENGTH_INDEFINITE).apply {
        // The cast relies on the snackbar's root view being a FrameLayout.
        with(view as FrameLayout) {
            background = ContextCompat.getDrawable(
                this@createNoConnectionSnackbar.context,
                DrawableIds.snackbarBackground
            )
            // R is the Material library's R, where snackbar_text is the id of the message view.
            with(findViewById<TextView>(R.id.snackbar_text)) {
                setTextColor(Color.RED)
            }
        }
    }

fun Snackbar.showConnectedSnackbar() {
    // Altera o texto da snackbar para "Connected"
    setText("Connected")
    // Define a cor do texto para verde
    with(view as FrameLayout) {
        with(findViewById<TextView>(R.id.snackbar_text)) {
            setTextColor(Color.GREEN)
        }
    }

    // Oculta a snackbar após 3 segundos
    object : CountDownTimer(3000, 1000) {
        /**
         * Only onFinish matters; the ticks every 1000 ms do nothing.
         */
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            dismiss()
        }
    }.start()
}
