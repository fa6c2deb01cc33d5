package Sistema.RN.Atacarejo;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.DescontoPromocaoAgregada;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class AbstractPautaPrecoAtacarejo implements DescontoPromocaoAgregada {

    protected final PdvControl pc = PdvControl.getPdvControl();
    protected final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final Filial filial = pc.getSessao().getFilial();
    private final Map<Long, ListaPautaProduto> mapPautasProduto = new HashMap<>();
    protected final boolean permiteDescontoSobreDesconto = PropriedadeRN.getInstance()
            .getPropriedadeBoolean(contexto.getPc().getSessao().getFilial(), 194);
    protected List<ItemDescontoAplicada> itens;

    protected String pauta1Nome;
    protected String pauta2Nome;
    protected String pauta3Nome;
    protected String pauta4Nome;
    protected boolean pauta1Ativa;
    protected boolean pauta2Ativa;
    protected boolean pauta3Ativa;
    protected boolean pauta4Ativa;


    @Override
    public boolean isLancarDescontos() {
        boolean atacarejo = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.ATACAREJO)
                && !filial.isDesabilitarAtacarejo();

        // Se permitir atacarejo somente para cliente verifica se o cliente é atacarejo
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 634)) {
            atacarejo = atacarejo && contexto.getClienteIdentificado() != null
                    && contexto.getClienteIdentificado().isClienteAtacarejo();
        }
        return atacarejo;
    }

    @Override
    public List<DescontoAplicado> lancar(List<ItemDescontoAplicada> itens) {
        this.itens = itens;
        this.pauta1Ativa = isPautaAtiva(6, 648);
        this.pauta2Ativa = isPautaAtiva(9, 649);
        this.pauta3Ativa = isPautaAtiva(12, 650);
        this.pauta4Ativa = isPautaAtiva(15, 651);
        this.pauta1Nome = getPautaNome(7);
        this.pauta2Nome = getPautaNome(10);
        this.pauta3Nome = getPautaNome(13);
        this.pauta4Nome = getPautaNome(16);

        List<DescontoAplicado> descontos = new ArrayList<>();
        itens.stream().map(getCodigoFiltro()).distinct().forEach(codigoProduto -> {
            DescontoAplicado r = aplicarDesconto(codigoProduto);
            if (r != null)
                descontos.add(r);
        });
        return descontos;
    }

    /**
     * @param idPropriedade Propriedade que contém o nome da pauta preço
     * @return Nome da pauta preço
     */
    private String getPautaNome(int idPropriedade) {
        return (String) PropriedadeRN.getInstance().getPropriedade(filial, idPropriedade);
    }

    /**
     * @param idPropriedade           Propriedade que indica se a pauta está habilitada
     * @param idPropriedadeHabilitada Segunda propriedade que também precisa estar habilitada
     * @return Indica se a pauta está ativa
     */
    private boolean isPautaAtiva(int idPropriedade, int idPropriedadeHabilitada) {
        return PropriedadeRN.getInstance()
                .getPropriedadeBoolean(filial, idPropriedade)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, idPropriedadeHabilitada);
    }

    /**
     * @param codigoProduto Código do produto para obter o filtro de desconto
     * @return O desconto a aplicar na lista de itens ou null caso não possa
     * ser aplicado
     */
    protected abstract DescontoAplicado aplicarDesconto(String codigoProduto);

    /**
     * @return O valor do identificador a ser usado no filtro. Ex: Código do
     * produto.
     */
    protected abstract Function<ItemDescontoAplicada, String> getCodigoFiltro();

    protected boolean isPromocaoAplicarSempre(ProdutoPdv produtoPdv) {
        return !Util.stringNullOrEmpty(produtoPdv.getPromocao()) && produtoPdv.getPromocaoValor() != null
                && produtoPdv.getPromocaoValor().isAplicarSempre();
    }

    protected ListaPautaProduto getPautasProduto(ProdutoPdv produtoPdv) {
        ListaPautaProduto listaPauta = mapPautasProduto.get(produtoPdv.getId());
        if (listaPauta != null)
            return listaPauta;

        List<ProdutoPdvPautaPreco> pautas;

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            if (produtoPdv.getPautasPreco() == null) {
                pautas = Collections.emptyList();
            } else {
                pautas = produtoPdv.getPautasPreco().getOrDefault(
                        filial.getId(), Collections.emptyList()
                );
            }
        } else {
            pautas = new ArrayList<>(4);
            addPautaProduto(pautas, 1L, pauta1Nome, pauta1Ativa, produtoPdv.getQuantidadePauta1(),
                    produtoPdv.getPrecoPauta1());
            addPautaProduto(pautas, 2L, pauta2Nome, pauta2Ativa, produtoPdv.getQuantidadePauta2(),
                    produtoPdv.getPrecoPauta2());
            addPautaProduto(pautas, 3L, pauta3Nome, pauta3Ativa, produtoPdv.getQuantidadePauta3(),
                    produtoPdv.getPrecoPauta3());
            addPautaProduto(pautas, 4L, pauta4Nome, pauta4Ativa, produtoPdv.getQuantidadePauta4(),
                    produtoPdv.getPrecoPauta4());
        }

        // Maior quantidade para menor quantidade
        pautas.sort(Comparator.comparing(ProdutoPdvPautaPreco::getQuantidade).reversed());

        BigDecimal quantidadePautas = BigDecimal.ZERO;
        BigDecimal precoPautas = BigDecimal.ZERO;
        for (ProdutoPdvPautaPreco pauta : pautas) {
            quantidadePautas = quantidadePautas.add(pauta.getQuantidade());
            precoPautas = precoPautas.add(pauta.getPreco());
        }

        ListaPautaProduto pautaProduto = new ListaPautaProduto(
                pautas,
                quantidadePautas.compareTo(BigDecimal.ZERO) > 0,
                precoPautas.compareTo(BigDecimal.ZERO) > 0
        );
        mapPautasProduto.put(produtoPdv.getId(), pautaProduto);
        return pautaProduto;
    }

    /**
     * Adiciona a pauta na lista (caso esteja ativa)
     *
     * @param pautas   Lista de pautas que receberá a pauta
     * @param idPauta   ID da pauta a ser incluída
     * @param nomePauta Nome da pauta a ser incluída
     * @param ativa      Indica se a pauta está ativa
     * @param quantidade Quantidade do produto na pauta
     * @param preco      Preço do produto na pauta
     */
    private void addPautaProduto(List<ProdutoPdvPautaPreco> pautas, Long idPauta, String nomePauta,
                                 boolean ativa, BigDecimal quantidade, BigDecimal preco) {
        if (!ativa)
            return;
        ProdutoPdvPautaPreco pauta = new ProdutoPdvPautaPreco();
        pauta.setIdPauta(idPauta);
        pauta.setNomePauta(nomePauta);
        pauta.setPreco(preco);
        pauta.setQuantidade(quantidade);

        pautas.add(pauta);
    }

    /**
     * @return A soma da quantidade dos itens da lista multiplicada pelo fator
     * de conversão
     */
    protected BigDecimal somarQuantidade(List<ItemDescontoAplicada> itens) {
        BigDecimal qtd = BigDecimal.ZERO;
        for (ItemDescontoAplicada item : itens) {
            qtd = qtd.add(item.getQuantidade()
                    .multiply(item.getFatorConversao())
                    .setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN)
            );
        }
        return qtd;
    }

    static class ListaPautaProduto {
        private List<ProdutoPdvPautaPreco> pautas;
        private boolean temQuantidade;
        private boolean temPreco;

        public ListaPautaProduto(List<ProdutoPdvPautaPreco> pautas, boolean temQuantidade, boolean temPreco) {
            this.pautas = pautas;
            this.temQuantidade = temQuantidade;
            this.temPreco = temPreco;
        }

        public List<ProdutoPdvPautaPreco> getPautas() {
            return pautas;
        }

        public boolean isTemQuantidade() {
            return temQuantidade;
        }

        public boolean isTemPreco() {
            return temPreco;
        }
    }
}
