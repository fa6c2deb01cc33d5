/*
 * Edits a product's price tiers (pautas) as a set of overrides of AbstractPanelPautas: it builds
 * the entry form and the table columns, fills the form from a selected ProdutoPautaPreco, and
 * reads the form back into a new or existing one. Which fields and columns appear depends on the
 * GESTAO_CUSTO_PRECO and ATACAREJO features and the COMISSAO module. Whether a branch column leads
 * the table depends on isUtilizaFiltroFilial, and it shifts the column indexes that
 * getColunasPreco and getColunasQuantidade report. Each field is created lazily by its getter, so
 * form building, populating, reading and clearing all share one instance per field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PanelPautaProduto extends AbstractPanelPautas<ProdutoPautaPreco> {

    private UnicoNumberField txtPreco;

    private UnicoNumberField txtQuantidade;
    private UnicoComissaoComponente editComissao;

    @Override
    public UnicoForm addComponents(UnicoForm form) {

        // The pauta combo is always added. Its trailing boolean is true only when
        // GESTAO_CUSTO_PRECO is active and ATACAREJO is not.
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                CPTerminalProtocolo.IIiiIiiiiIIii(""),
                this.getComboPauta(), 30, false,
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&
                        !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO));
        // The quantity field is shown only under ATACAREJO. It still exists otherwise and is still
        // read by getObjetoPautaEditado, so a hidden field holds whatever limpaCampos or
        // populaFormAlteracao last set (zero after clearing).
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    this.getTxtQuantidade(), 15, false,
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO));
        }
        // The price field is shown only when GESTAO_CUSTO_PRECO is off. validaPautaInformada
        // requires a non-zero price in exactly this case.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    this.getTxtPreco(), 15, false, true);
        }
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
                this.getEditComissao(), 70, false, false);

        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), this.getBotaoOkPauta(), 10, true);
        return form;

    }

    /**
     * Lazy creation keeps one instance per field. The subclass constructor relies on this by
     * calling the getters before any form is built.
     */
    public UnicoNumberField getTxtPreco() {
        if (this.txtPreco == null) {
            this.txtPreco = new UnicoNumberField("", CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
        return this.txtPreco;
    }

    public UnicoNumberField getTxtQuantidade() {
        if (this.txtQuantidade == null) {
            this.txtQuantidade = new UnicoNumberField("",
                    AtualizadorArquivos.IIiiIiiiiIIii(""));

        }
        return this.txtQuantidade;
    }

    public UnicoComissaoComponente getEditComissao() {
        if (editComissao == null) {
            editComissao = new UnicoComissaoComponente(false);
        }
        return editComissao;
    }

    @Override
    public Dimension getTamanhoTable() {
        return new Dimension(650, 200);
    }

    @Override
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        // The description width absorbs the width of columns left out: 130 with commission or 200
        // without, plus 50 with no branch column, plus 110 with no ATACAREJO column. For example,
        // commission on, no branch and no ATACAREJO gives 130+50+110 = 290.
        final boolean comissao = ModuloManager.getInstance().
                isAtivo(Modulo.COMISSAO);
        int tamanhoColunaDescricao = comissao ? 130 : 200;
        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<>();
        // When present, the branch column is index 0 and pushes every later column one place
        // right.
        if (isUtilizaFiltroFilial()) {
            listaColunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    AtualizadorArquivos.IIiiIiiiiIIii(""), 50));
        } else {
            tamanhoColunaDescricao += 50;
        }
        if (!FuncionalidadeManager.getInstance().
                isAtiva(Funcionalidade.ATACAREJO)) {
            tamanhoColunaDescricao += 110;

        }
        listaColunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""), tamanhoColunaDescricao));
        // This column sits at index 2 with the branch column and index 1 without, which matches
        // the index getColunasPreco returns.
        listaColunas.add(new UnicoTableModelTwoColuna(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                AtualizadorArquivos.IIiiIiiiiIIii(""),
                80));
        if (FuncionalidadeManager.getInstance().
                isAtiva(Funcionalidade.ATACAREJO)) {
            // The quantity column has an empty name and sits at index 3 or 2, matching
            // getColunasQuantidade. The subclass finds it by that empty name.
            listaColunas.add(new UnicoTableModelTwoColuna("",
                    CPTerminalProtocolo.IIiiIiiiiIIii(""), 110));
        }
        listaColunas
                .add(new UnicoTableModelTwoColuna(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        CPTerminalProtocolo.IIiiIiiiiIIii(""),
                        70,
                        new BigDecimalCellRenderer(2)));
        listaColunas
                .add(new UnicoTableModelTwoColuna(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        CPTerminalProtocolo.IIiiIiiiiIIii(""),
                        70,
                        new BigDecimalCellRenderer(2)));
        listaColunas
                .add(new UnicoTableModelTwoColuna(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        CPTerminalProtocolo.IIiiIiiiiIIii(""),
                        70, new BigDecimalCellRenderer(2)));
        // The commission column is always last and exists only when the COMISSAO module is active.
        if (comissao) {
            listaColunas.add(new UnicoTableModelTwoColuna(AtualizadorArquivos.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""),
                    70, new BigDecimalCellRenderer(2)));
        }
        return listaColunas;
    }

    @Override
    public List<Integer> getColunasQuantidade() {
        // The index follows the layout built in getColunasTable. It is 3 with the branch column, 2
        // without, and there is no entry when no quantity column exists.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
            return Arrays.asList(isUtilizaFiltroFilial() ? 3 : 2);
        }
        return new ArrayList<>();
    }

    @Override
    public List<Integer> getColunasPreco() {
        return Arrays.asList(isUtilizaFiltroFilial() ? 2 : 1);
    }

    @Override
    protected void populaFormAlteracao(ProdutoPautaPreco pautaSelecionada) {
        this.getComboPauta().setValor(pautaSelecionada.getIdPauta());
        this.getTxtQuantidade().setValor(pautaSelecionada.getQuantidade());
        this.getTxtPreco().setValor(pautaSelecionada.getPreco());
        // All four commission values are set before configuraCampos, so it runs against the values
        // just loaded.
        this.getEditComissao().getEditComissao().setValor(pautaSelecionada.getComissao());
        this.getEditComissao().getEditComissaoAVista().setValor(pautaSelecionada.getComissaoAVista());
        this.getEditComissao().getEditComissaoAPrazo().setValor(pautaSelecionada.getComissaoAPrazo());
        this.getEditComissao().getEditComissaoQuitacao().setValor(pautaSelecionada.getComissaoQuitacao());
        this.getEditComissao().configuraCampos();
        this.getComboPauta().requestFocus();
    }

    @Override
    protected ProdutoPautaPreco getObjetoPautaEditado(ProdutoPautaPreco pauta) {
        // A null pauta means a new tier, and only then is the branch assigned. An existing tier
        // keeps its branch.
        if (pauta == null) {
            pauta = new ProdutoPautaPreco();
            Long idFilial = getComboFilial().getComboFilial().getValorLong();
            // If the combo gives null or zero, the branch of the current context is used for both
            // id and code. If the context has no branch either, the id stays as read from the
            // combo.
            if (Util.longNullOuZero(idFilial)) {
                Filial filial = Contexto.getInstance().getFilial();
                if (filial != null) {
                    pauta.setCodigoFilial(filial.getCodigo());
                    idFilial = filial.getId();
                }
            } else {
                // An explicitly chosen branch keeps its id even if the lookup returns null. Only
                // the code is then left unset.
                Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
                if (filial != null) {
                    pauta.setCodigoFilial(filial.getCodigo());
                }
            }
            pauta.setIdFilial(idFilial);
        }
        // These fields are overwritten for both new and existing tiers, hidden fields included.
        pauta.setNomePauta(this.getNomePautaEscolhida());
        pauta.setIdPauta(this.getComboPauta().getValorLong());
        pauta.setQuantidade(this.getTxtQuantidade().getValor());
        pauta.setPreco(this.getTxtPreco().getValor());
        pauta.setComissao(this.getEditComissao().getEditComissao().getValor());
        pauta.setComissaoAVista(this.getEditComissao().
                getEditComissaoAVista().getValor());
        pauta.setComissaoAPrazo(this.getEditComissao().
                getEditComissaoAPrazo().getValor());
        pauta.setComissaoQuitacao(this.getEditComissao().
                getEditComissaoQuitacao().getValor());
        return pauta;
    }

    @Override
    protected void setCasasDecimaisCampoPreco(int casasDecimais) {
        // Updates both the field and the stored decimal count, so they keep the same precision.
        this.getTxtPreco().setCasasDecimais(casasDecimais);
        this.setCasasDecimaisPreco(casasDecimais);
    }

    @Override
    protected void setCasasDecimaisCampoQuantidade(int casasDecimais) {
        this.getTxtQuantidade().setCasasDecimais(casasDecimais);
        this.setCasasDecimaisQuantidade(casasDecimais);
    }

    @Override
    protected boolean isUtilizaFiltroFilial() {
        // The result is true if the context branch prices per branch, or if PRECO_POR_FILIAL is
        // active and replication of sale prices to branches is off. It is not cached, so each call
        // reflects the current settings.
        boolean veioFilial = PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial());
        boolean handoff = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && !PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(Contexto.getInstance().getFilial());
        if (veioFilial || handoff) {
            return true;
        }
        return false;
    }

    @Override
    protected void limpaCampos() {
        // Quantity and price are reset to zero, not null. The mass-alteration subclass replaces
        // them with null after calling this.
        this.getTxtQuantidade().setValor(BigDecimal.ZERO);
        this.getTxtPreco().setValor(BigDecimal.ZERO);
        this.getEditComissao().limparCampos();
        super.limpaCampos();
    }

    @Override
    public List<ProdutoPautaPreco> getListaOrdenada(List<ProdutoPautaPreco> lista) {
        // A null or empty list is returned as is. Otherwise the same list is sorted in place by
        // ascending quantity and returned.
        if (!Util.listNullOrEmpty(lista)) {
            Collections.sort(lista, Comparator.comparing(ProdutoPautaPreco::getQuantidade));
        }
        return lista;
    }

    @Override
    public void validaPautaInformada(ProdutoPautaPreco novaPauta) throws UnicoMensagemUsuarioException {
        // The base validation runs first. The price check then applies only when the price field
        // is visible.
        super.validaPautaInformada(novaPauta);
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && Util.bigDecimalNullOrZero(novaPauta.getPreco())) {
            throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
        }
    }

}
