package velralin.com.baseproject.marketing

/**
 * String constants for tracking, grouped under the comment headings. Within most groups, the first
 * constant is followed by constants whose names add _K_ and, in some cases, a trailing _V. Being
 * const, each value is inlined into the code that reads it, so changing one needs that code
 * rebuilt.
 */
object TrackAppConstants {

    /* screen */
    const val TAG_LOJAS = "Lojas"
    const val TAG_PROMOCOES = "Promocoes"
    const val TAG_PRODUTOS = "Produtos"
    const val TAG_TARIFARIO = "Tarifario"
    const val TAG_USER_ID = "userID"
    const val TAG_CPF = "cpf"
    const val TAG_DADOS_RESERVA = "dados_reserva"

    const val TAG_MOVIDA_KIDS = "Movida_Kids"

    /* Eventos */
    const val PARCERIAS = "parcerias"
    /**
     * Values in the PARCERIAS and click_ groups have no prefix, unlike the funil_ strings below.
     */
    const val PARCERIAS_K_NOME = "nome_parceiro"

    const val CLICK_PACOTES_DIARIAS = "click_pacotes_diarias"
    const val CLICK_PACOTES_DIARIAS_K_NOME_PCT = "nome_pacote"
    const val CLICK_PACOTES_DIARIAS_K_QNT = "qtd_diarias"
    const val CLICK_PACOTES_DIARIAS_K_BTN = "botao"
    const val CLICK_PACOTES_DIARIAS_K_BTN_V = "comprar"

    const val CLICK_PROMOCOES = "click_promocoes"
    const val CLICK_PROMOCOES_K_NOME = "nome_promocao"

    const val CLICK_MENU = "click_menu"
    const val CLICK_MENU_K_MENU = "menu"

    const val CLICK_ATENDIMENTO = "click_atendimento"
    const val CLICK_ATENDIMENTO_K_OPCAO = "opcao"

    const val CLICK_CARD = "click_card"
    const val CLICK_CARD_K_CARD = "card"


    /* Funil */
    /* buscar carros */
    const val CLIQUE_BUSCAR_CARROS = "funil_buscarcarros_click_rac"
    const val CLIQUE_BUSCAR_CARROS_K_LOJA_R = "loja_retirada"
    const val CLIQUE_BUSCAR_CARROS_K_DATA_R = "data_retirada"
    const val CLIQUE_BUSCAR_CARROS_K_LOJA_D = "loja_devolucao"
    const val CLIQUE_BUSCAR_CARROS_K_DATA_D = "data_devolucao"

    /* Escolha Carro */
    const val ESCOLHA_CARRO = "funil_escolhacarro_click_rac"
    const val ESCOLHA_CARRO_K_GRUPO = "grupo_carro"

    /* Escolha Acessórios */
    const val ESCOLHA_ACESSORIOS = "funil_escolhaacessorios_click_rac"
    const val ESCOLHA_ACESSORIOS_K_QNT = "acessorio_qtd"
    const val ESCOLHA_ACESSORIOS_K_NOME = "acessorio_nome"

    /* Escolha Proteções */
    const val ESCOLHA_PROTECOES = "funil_escolhaprotecoes_click_rac"
    const val ESCOLHA_PROTECOES_K_NOME = "protecao_nome"

    /* Dados do condutor */
    const val DADOS_CONDUTOR = "funil_dadoscondutor_click_rac"

    /* Forma de Pagamento */
    const val CLICK_FORMA_PAGAMENTO = "funil_formapagamento_click_rac"
    const val CLICK_FORMA_PAGAMENTO_K_TIPO_PGT = "tipo_pagamento"
    /**
     * These three share the CLICK_FORMA_PAGAMENTO_K_TIPO_PGT prefix and differ only in the last
     * segment; their values use hyphens, not the underscores found elsewhere, which matters when
     * matching them as text.
     */
    const val CLICK_FORMA_PAGAMENTO_K_TIPO_PGT_V_LOJA = "pagar-loja"
    const val CLICK_FORMA_PAGAMENTO_K_TIPO_PGT_V_AGORA = "pagar-agora"
    const val CLICK_FORMA_PAGAMENTO_K_TIPO_PGT_V_PONTOS = "pagar-pontos"
    /**
     * Sits under the payment heading, but its value has neither the funil_ prefix nor the
     * _click_rac suffix.
     */
    const val INTERACAO_CODIGO_PROMOCIONAL = "interacao_codigo_promocional"
    const val INTERACAO_CODIGO_PROMOCIONAL_K_CUPON = "cupom_codigo"

    /* Resumo Reserva */
    const val CLICK_RESUMO_RESERVA = "funil_resumoreserva_click_rac"
    const val CLICK_RESUMO_RESERVA_K_CLIQUE = "clique"
    const val CLICK_RESUMO_RESERVA_K_CLIQUE_V = "finalizar"
    /**
     * These three strings equal ESCOLHA_PROTECOES_K_NOME, ESCOLHA_ACESSORIOS_K_NOME and
     * ESCOLHA_ACESSORIOS_K_QNT, so the same key text appears in both groups.
     */
    const val CLICK_RESUMO_RESERVA_K_PROT_NOME = "protecao_nome"
    const val CLICK_RESUMO_RESERVA_K_ACES_NOME = "acessorio_nome"
    const val CLICK_RESUMO_RESERVA_K_ACES_QNT = "acessorio_qtd"

}
