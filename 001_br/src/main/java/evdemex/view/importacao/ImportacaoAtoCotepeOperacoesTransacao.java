/*
 * Supplies the operations import screen's settings and checks to the shared
 * ImportacaoAtoCotepeTransacao flow. getModel builds a fresh ImportacaoAtoCotepeModel from the
 * form fields each time it is called. validarAntesGravar receives that model before saving and
 * first enforces the COO filter rule. It then reads the file with ValidacaoProdutoAtoCotepe and
 * shows the sorted criticisms in a CriticasOperacaoAtoCotepe dialog. If the dialog is confirmed,
 * the mappings chosen there are copied into the model; otherwise an exception stops the save.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import evdemex.importacao.ImportacaoAtoCotepeModel;
import evdemex.importacao.ValidacaoProdutoAtoCotepe;

public class ImportacaoAtoCotepeOperacoesTransacao extends ImportacaoAtoCotepeTransacao<ImportacaoAtoCotepeOperacoesView> {

    /**
     * Passes the title text and the form view to the base transaction, then relabels the inherited
     * save button and its tooltip.
     */
    public ImportacaoAtoCotepeOperacoesTransacao() {
        super(SwingExceptionHandler.IIiiIiiiiIIii(""), new ImportacaoAtoCotepeOperacoesView());
        getBtnGravar().setToolTipText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        getBtnGravar().setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
    }

    @Override
    protected String getEncoding() {
        // The encoding is whatever text is selected in the form's combo at call time.
        return this.getFormPanel().getComboEncode().getTextoSelecionado();
    }

    @Override
    protected ImportacaoAtoCotepeModel getModel() {
        // Every call reads the current form state into a new model, so later form edits are only
        // seen by a later call.
        int pdv = getFormPanel().getTextPdv().getValor().intValue();
        ImportacaoAtoCotepeModel model = new ImportacaoAtoCotepeModel();
        model.setPdv(pdv);
        model.setSessao(Contexto.getInstance().getSessao());
        model.setIncidenciaDescontoIss(getFormPanel().getComboDescontoSubTotalIncideIss().getSelectedIndex());
        model.setAssociarPorReferencia(getFormPanel().getChkAssociarPorReferencia().isSelected());
        model.setGerarCodigoProdutoNaoCadastrado(getFormPanel().getChkGerarCodigoProdutoNaoCadastrado().isSelected());
        model.setAtualizarCupomDivergente(getFormPanel().getChkAtualizarCupomDivergente().isSelected());
        // A filter start or end date left empty falls back to the period read from the file, and
        // each end is chosen on its own.
        model.setDataInicial(getFormPanel().getFiltroPeriodo().getDataInicial() != null ? getFormPanel().getFiltroPeriodo().getDataInicial() : getFormPanel().getPeriodoArquivo().getDataInicial());
        model.setDataFinal(getFormPanel().getFiltroPeriodo().getDataFinal() != null ? getFormPanel().getFiltroPeriodo().getDataFinal() : getFormPanel().getPeriodoArquivo().getDataFinal());
        model.setCooFiltro(this.getFormPanel().getCoo().getValor().longValue());
        model.setTipoFiltro(this.getFormPanel().getButtonGroupAgrupamento().getIndexSelecionado());

        return model;
    }

    @Override
    protected void validarAntesGravar(ImportacaoAtoCotepeModel model, Remessa remessaGuia) throws UnicoMensagemUsuarioException {
        // Filter type 2 requires a COO: a null or zero value aborts before any file reading.
        if ((model.getTipoFiltro() == 2) &&
                ((model.getCooFiltro() == null) || (model.getCooFiltro().longValue() == 0))) {
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
        }

        if (!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getFormPanel().getCnpjUsuario().getValorString())
                .equalsIgnoreCase(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj()))) {
            // CNPJ divergente da filial não impede a importação
        }

        ValidacaoProdutoAtoCotepe consistenciaIntens = new ValidacaoProdutoAtoCotepe(model, this.getEncoding());
        Malote mal = remessaGuia.getMalote();
        // Progress is switched to indeterminate because leArquivo does not report a count here.
        model.getProgresso().setProgressoIndeterminado(true);

        consistenciaIntens.leArquivo(mal, "");
        List<ItemCriticaImportacaoXmlNfe> listCriticas = consistenciaIntens.getListCriticas();
        // Orders criticisms by chosen-action description in descending order, because outro is
        // compared against atual. For example, an action "A" against "B" gives "B".compareTo("A")
        // > 0, so "A" sorts after "B". Ties are broken by criticism type description in ascending
        // order.
        Collections.sort(listCriticas, new Comparator<Object>() {
            @Override
            public int compare(Object atual, Object outro) {
                String acaoAtual = ((ItemCriticaImportacaoXmlNfe) atual).getAcaoEscolhida().getDescricao();
                int ignorarCritica = ((ItemCriticaImportacaoXmlNfe) outro).getAcaoEscolhida().getDescricao().compareTo(acaoAtual);
                // The constant is 1 >> 1 & 2, which is 0 & 2, i.e. 0, so this branch runs only on
                // equal action descriptions.
                if (ignorarCritica == (1 >> 1 & 2)) {
                    String desCritiaAtual = ((ItemCriticaImportacaoXmlNfe) atual).getTipoCriticaImportacaoXmlNfe().getDescricao();
                    String desCritiaOutro = ((ItemCriticaImportacaoXmlNfe) outro).getTipoCriticaImportacaoXmlNfe().getDescricao();
                    ignorarCritica = desCritiaAtual.compareTo(desCritiaOutro);
                }
                return ignorarCritica;
            }
        });

        // The product-code flag comes from a new getModel() call, so it reflects the form at this
        // moment rather than the model parameter.
        CriticasOperacaoAtoCotepe criticas = new CriticasOperacaoAtoCotepe(listCriticas, consistenciaIntens.getMeiosPagamento(), this.getModel().isGerarCodigoProdutoNaoCadastrado());

        criticas.setVisible(true);
        // isOk is read after setVisible(true) returns, and it alone decides between filling the
        // model and aborting.
        if (criticas.isOk()) {
            if (model.isAtualizarCupomDivergente()) {
                try {
                    // The second argument evaluates to false (4 & 3 is 0). A failure to record the
                    // event is only logged and does not block the import.
                    EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), (4 & 3) != 0, CategoriaEventoSistema.IMPORTACAO_ATO_COTEPE,
                            MetaVendasFaixaView.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException eventoEx) {
                    UnicoTratamentoExcecao.logar(eventoEx);
                }
            }
            // The product, unit, packaging and payment-method mappings chosen in the dialog are
            // stored in the model for the save step.
            model.setMapProdutos(criticas.getMapProdutos());
            model.setMapUnidades(criticas.getMapUnidadeMedida());
            model.setMapEmbalagem(criticas.getMapEmbalagem());
            model.setMapMeiosPagamento(criticas.getTableMeioPagamento().getMapMeioPagamentos());
        } else {
            // Rejecting the criticisms dialog throws, which prevents the save from going ahead.
            throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }

    }
}
