package Sistema.Control;

/**
 * Consulta de itens rapidos pelo painel de categorias de consulta do PDV: lista os produtos de item rapido,
 * paginados, para escolha pela descricao ou pelo codigo, e volta para a acao de origem.
 */
public class CategoriaConsultaAcao extends SelecaoItemRapidoAcao {

    public CategoriaConsultaAcao(Acao acao) {
        super(acao);
    }
}
