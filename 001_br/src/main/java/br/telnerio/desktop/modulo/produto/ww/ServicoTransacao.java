/*
 * Edits a service record in a form window. setIdBinding reloads the stored Produto by id and
 * pushes its tax, PIS/COFINS, price list, commission, license and tax-classification values into
 * the ServicoView form. getObjeto reads those widgets back into a Produto forced to the service
 * type. depoisGravar runs after saving and records a new price when cost-and-price management is
 * on. The field precoOriginalParaGestao carries the price shown at load time into depoisGravar,
 * and feature and module switches decide which panels are filled on load and read on save.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ProdutoClassificacaoTributariaRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;

public class ServicoTransacao extends JanelaTransacao<ServicoView> {

    /**
     * Base price loaded in setIdBinding when cost-and-price management is active; depoisGravar
     * compares it with the edited sale price, treating null as zero.
     */
    private BigDecimal precoOriginalParaGestao;

    /**
     * Package-private; ServicoWW.criaTransacaoFilha creates it. It installs a new ServicoView and
     * the ProdutoRN singleton as the window's rule object.
     */
    ServicoTransacao(String id, String titulo) {
        super(id, titulo);
        this.setFormPanel(new ServicoView());
        setRegraNegocio(ProdutoRN.getInstance());

    }

    @Override
    public void setIdBinding(Object o) throws UnicoMensagemUsuarioException {
        super.setIdBinding(o);
        // The argument must be a Long; any other type fails here with a ClassCastException.
        Long idProduto = (Long) o;

        // Without the per-branch price list feature, the legacy price panel applies its permission
        // rules for the current mode, even before the product lookup.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            this.getFormPanel().getPainelPautasPreco().verificaPermissoesPautaPreco(getModo());
        }
        /*Verifico se possui registro no bind, se possuir atualiza o tributacao e cst_pis*/
        Produto p = ProdutoRN.getInstance().buscarPorId(idProduto);
        if (p != null) {
            String vTributacao = p.getTributacao();
            TributacaoServico tributacao;
            // An empty stored value defaults the combo to TRIBUTADO; a non-empty value is looked
            // up as an enum id.
            if (vTributacao.isEmpty()) {
                tributacao = TributacaoServico.TRIBUTADO;
            } else {
                tributacao = EnumUtils.getPorId(TributacaoServico.class, vTributacao);
            }
            // A stored id that matches no TributacaoServico constant is put on the combo as the
            // raw string so it is kept; getObjeto accepts either form back.
            if (tributacao != null) {
                this.getFormPanel().getComboTributacao().setValor(tributacao);
            } else {
                this.getFormPanel().getComboTributacao().setValor(vTributacao);
            }
            this.getFormPanel().getComboCstPisCofinsSaida().setValor(p.getCstPis());
            // Removes from the output combo each CST whose getSaida() is false, except the one
            // stored on the product, so a saved value stays selectable. Constants whose getSaida()
            // is null are never removed.
            CstPisCofins[] values = CstPisCofins.values();
            for (int i = 0; i < values.length; i++) {
                CstPisCofins aux = values[i];
                if (aux.getSaida() != null && !aux.getSaida()) {
                    if (p.getCstPis() == null || !aux.equals(p.getCstPis())) {
                        this.getFormPanel().getComboCstPisCofinsSaida().removeItem(aux);
                    }
                }
            }
            // With per-branch price lists, the whole map of lists by branch is loaded and the
            // table shows the session's branch; otherwise the legacy panel reads its values from
            // the product.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                this.getFormPanel().getPanelPautasPreco().setMapListaPorFilial(ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(p.getId()));
                this.getFormPanel().getPanelPautasPreco().atualizaTablePorFilial(Contexto.getInstance().getSessao().getIdFilial());
            } else {
                this.getFormPanel().getPainelPautasPreco().setValoresParaComponentes(getModo(), p);
            }
            // In mode 7 the code field is emptied; getObjeto also sets the id to null in that
            // mode.
            if (getModo() == 7) {
                this.getFormPanel().getTxtCodigo().setValor(null);
            }
            if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
                this.getFormPanel().getEditComissao().getEditComissaoQuitacao().setValor(p.getComissaoQuitacao());
                this.getFormPanel().getEditComissao().getEditComissaoAPrazo().setValor(p.getComissaoAPrazo());
                this.getFormPanel().getEditComissao().getEditComissaoAVista().setValor(p.getComissaoAVista());
                this.getFormPanel().getEditComissao().getEditComissao().setValor(p.getComissao());
                // Commission fields are reconfigured only in modes 1 and 7, after their values are
                // set.
                if (this.getModo() == 1 || getModo() == 7) {
                    this.getFormPanel().getEditComissao().configuraCampos();
                }
            }
            if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
                this.getFormPanel().getPainelTelnerio().setIdServico(p.getId());
            }
            // Keeps the session's base price so depoisGravar can tell whether the user changed it;
            // it also replaces the sale price shown in the form.
            if (isGestaoCustoPreco()) {
                precoOriginalParaGestao = ProdutoRN.getInstance().getPrecoBaseCadastroProduto(Contexto.getInstance().getSessao(), p);
                this.getFormPanel().getTxtPrecoVenda().setValor(precoOriginalParaGestao);
            }
            this.getFormPanel().getPanelClassificacaoTributariaIbsCbs().setListaClassificacaoTributaria(ProdutoClassificacaoTributariaRN.getInstance().buscarPorIdProduto(p.getId()));
        }
        // Outside modes 0 and 7 this form component is disabled, whether or not a product was
        // found.
        if (getModo() != 7 && getModo() != 0) {
            UtilDesktop.setEnableComponente(this.getFormPanel().getComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")), false);

        }

    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();

        if (isGestaoCustoPreco()) {
            // A null base counts as zero, so any nonzero sale price triggers price generation.
            if (precoOriginalParaGestao == null) {
                precoOriginalParaGestao = BigDecimal.ZERO;
            }
            if (precoOriginalParaGestao.compareTo(getFormPanel().getTxtPrecoVenda().getValor()) != 0) {

                // Failures are not rethrown. A user exception adds its message and code to the
                // error text, and any other throwable is written to the system log. An error
                // dialog is shown in both cases.
                try {
                    PrecoProdutoRN.getInstance().gerarPrecoCadastroServico(Contexto.getInstance().getSessao(),
                            getObjetoGravado().getId(), (getFormPanel().getTxtPrecoVenda().getValor()));
                } catch (Throwable e) {
                    String mensagemErro = ProcessoManager.IIiiIiiiiIIii("");
                    if (e instanceof UnicoMensagemUsuarioException) {
                        mensagemErro = mensagemErro + ((UnicoMensagemUsuarioException) e).getMensagemSemCodigo() + FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")
                                + ((UnicoMensagemUsuarioException) e).getCodigoErro() + ProcessoManager.IIiiIiiiiIIii("");
                    } else {
                        LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
                    }
                    MensagemSistema.showMensagemErro(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), mensagemErro);
                }
            }
        }
    }

    private boolean isGestaoCustoPreco() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Produto p = (Produto) super.getObjeto();
        Object o1 = this.getFormPanel().getComboTributacao().getValor();
        // Tributação becomes the enum id, the raw string, or stays empty when the combo holds
        // anything else, null included.
        String tributacao = "";
        if (o1 instanceof TributacaoServico) {
            TributacaoServico t1 = (TributacaoServico) o1;
            tributacao = t1.getId();
        } else if (o1 instanceof String) {
            tributacao = (String) o1;
        }
        if (getModo() == 7) {
            p.setId(null);
        }

        if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
            p.setComissao(this.getFormPanel().getEditComissao().getEditComissao().getValor());
            p.setComissaoAVista(this.getFormPanel().getEditComissao().getEditComissaoAVista().getValor());
            p.setComissaoAPrazo(this.getFormPanel().getEditComissao().getEditComissaoAPrazo().getValor());
            p.setComissaoQuitacao(this.getFormPanel().getEditComissao().getEditComissaoQuitacao().getValor());
        }

        // Copies the code of the selected unit of measure; an id with no unit found leaves the
        // code null.
        Unidademedida ud = UnidademedidaRN.getInstance().buscarPorId(p.getIdUnidadeMedida());
        p.setUnidadeMedida(ud != null ? ud.getCodigo() : null);

        p.setTipo(TipoRegistroProduto.SERVICO);
        p.setTipoProduto(TipoProduto.SERVICOS);
        p.setTributacao(tributacao);
        // One output CST combo feeds both PIS and COFINS, so the two are always saved equal.
        p.setCstPis((CstPisCofins) this.getFormPanel().getComboCstPisCofinsSaida().getValor());
        p.setCstCofins((CstPisCofins) this.getFormPanel().getComboCstPisCofinsSaida().getValor());
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            p.setPautasPreco(ProdutoRN.getInstance().getPrecosPautaFiliais(Contexto.getInstance().getSessao(), this.getFormPanel().getPanelPautasPreco().getMapListaPorFilial()));
        } else {
            this.getFormPanel().getPainelPautasPreco().setValoresParaProduto(p);
        }
        if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
            ProdutoLicenca selectedItem = (ProdutoLicenca) this.getFormPanel().getPainelTelnerio().getCbxLicenca().getSelectedItem();
            ProdutoLicenca selectedItemValidacaoCnpj = (ProdutoLicenca) this.getFormPanel().getPainelTelnerio().getCbxLicencaValidacaoCNPJ().getSelectedItem();
            // Both license prefixes are reset to empty first, so a combo with no selection saves
            // an empty prefix instead of the one the product already had.
            p.setPrefixoLicenca("");
            p.setPrefixoLicencaValidacaoCnpj("");
            if (selectedItem != null) {
                p.setPrefixoLicenca(selectedItem.getPrefixo());
            }
            if (selectedItemValidacaoCnpj != null) {
                p.setPrefixoLicencaValidacaoCnpj(selectedItemValidacaoCnpj.getPrefixo());
            }
        }
        p.setListaClassificacaoTributariaIbsCbs(this.getFormPanel().getPanelClassificacaoTributariaIbsCbs().getListaClassificacaoTributaria());
        return p;

    }

}
