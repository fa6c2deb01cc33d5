package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.integracao.integracaofiscal.EnvioProdutosAoGravar;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JOptionPane;

/**
 * Mass-update dialog for products.
 */
public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private List<ProdutoTributacaoEstado> tributacoes;
    private UnicoFormPanel<ProdutoAlteracaoEmMassa> formPrincipal;
    private List<Long> listaIDProduto;

    /**
     * Se precificao estiver ativa e margem minima maior que máxima, lança execção.
     */
    private void validaMinimoMaximo(ProdutoAlteracaoEmMassa p) throws UnicoMensagemUsuarioException {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)) {

            BigDecimal minimo = p.getLucroBrutoMinimo() == null ? BigDecimal.ZERO : p.getLucroBrutoMinimo();
            BigDecimal maximo = p.getLucroBrutoMaximo() == null ? BigDecimal.ZERO : p.getLucroBrutoMaximo();
            String msgTipoMargem = VendasDAO.IIiiIiiiiIIii("");

            // 203: propriedade do modo de cálculo de preço da filial
            String idModoPrecoFilial = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 203);
            if (ModoCalculoPreco.MARKUP.getId().toString().equals(idModoPrecoFilial)) {
                minimo = p.getPercentualMarkupMinimo() == null ? BigDecimal.ZERO : p.getPercentualMarkupMinimo();
                maximo = p.getPercentualMarkupMaximo() == null ? BigDecimal.ZERO : p.getPercentualMarkupMaximo();
                msgTipoMargem = GoConfigCampo.IIiiIiiiiIIii("");
            }

            if (maximo.compareTo(BigDecimal.ZERO) > 0 && minimo.compareTo(maximo) > 0) {
                throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""),
                        GoConfigCampo.IIiiIiiiiIIii("") + msgTipoMargem + VendasDAO.IIiiIiiiiIIii(""));
            }
        }
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        if (MensagemSistema.showMensagemPerguntaYESNO(GoConfigCampo.IIiiIiiiiIIii(""),
                VendasDAO.IIiiIiiiiIIii("") + this.listaIDProduto.size() + GoConfigCampo.IIiiIiiiiIIii(""))
                != JOptionPane.YES_OPTION) {
            return;
        }
        this.setSucessoAlteracao(false);
        ProdutoAlteracaoEmMassa produto = this.formPrincipal.getObjeto();

        //Valida margem
        validaMinimoMaximo(produto);
        //valida motivo desoneração icms
        this.validarMotivoDesoneracaoIcms();

        if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
            if (!Util.listNullOrEmpty(this.getTableOpcionais().getFonteDados())) {
                produto.setListProdutoOpcional(this.getTableOpcionais().getFonteDados());
            }
        }

        if (this.getComboTributacao().getValor() != null) {
            produto.setTributacao(((TributacaoProduto) this.getComboTributacao().getValor()).getId());
        }

        if (!Util.longNullOuZero(this.getComboValorNutricional().getValorLong())) {
            produto.setValorEnergetico(null);
            produto.setCarboidratos(null);
            produto.setProteinas(null);
            produto.setGordurasSaturadas(null);
            produto.setGordurastotais(null);
            produto.setGordurasTrans(null);
            produto.setFibraalimentar(null);
            produto.setSodio(null);
        }

        if (this.isPautaPrecoCadastro()) {
            produto.setPautasPrecoAlteracaoMassa(this.getPautasPrecoCadastroInformadas());
        } else {
            setValoresComissao(produto);
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
            if (!Util.listNullOrEmpty(this.getTableConfiguracaoEcommerce().getFonteDados())) {
                produto.getListaConfiguracaoEcommerce().addAll(this.getTableConfiguracaoEcommerce().getFonteDados().stream().map(ConfiguracaoEcommerce::getId).collect(Collectors.toList()));
            }

            if (!Util.listNullOrEmpty(this.getTableCategoriaEcommerce().getFonteDados())) {
                produto.getListaOutrasCategoriasEcommerce().addAll(this.getTableCategoriaEcommerce().getFonteDados().stream().map(Hierarquia::getId).collect(Collectors.toList()));
            }
        }

        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            produto.setListaClassificacaoTributariaIbsCbs(this.getPanelClassificacaoTributariaIbsCbs().getListaClassificacaoTributaria());
        }

        if (!this.getTributacoes().isEmpty()) {
            produto.setTributacoes(this.tributacoes);
        }

        List listProdutoOperacao = this.getCadastroCfopsPorFilial().getTable().getFonteDados();

        if (listProdutoOperacao != null && !listProdutoOperacao.isEmpty()) {
            produto.setCfops(listProdutoOperacao);
            produto.setIncluirOuAlterarCfop(true);
        }
        
        produto.setListaIdsProdutos(this.listaIDProduto);
        List<String> retorno = ProdutoRN.getInstance().gravarAlteracaoEmMassa(Contexto.getInstance().getSessao(), produto);
        EnvioProdutosAoGravar.enviar(produto.getIdsProdutosReativados());

        if (!retorno.isEmpty()) {
            String msg = VendasDAO.IIiiIiiiiIIii("") + Util.newLine();
            msg += retorno.stream().map((r) -> VendasDAO.IIiiIiiiiIIii("") + r).collect(Collectors.joining(Util.newLine()));
            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), msg);
            return;
        }

        this.setSucessoAlteracao(true);
    }
}
