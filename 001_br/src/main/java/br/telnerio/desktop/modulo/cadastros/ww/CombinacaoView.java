/*
 * Builds the edit form for a Combinacao record: a first tab with its own fields plus a subgroup
 * editor and table, and a second tab with an image panel. The subgroup editor shares one piece of
 * state, combinacaoSubgrupoTemp. Alterar loads the selected table row into the combo and quantity
 * field and keeps a reference to it. Salvar hands that reference to salvarSubgrupo, which either
 * updates that row in place or appends a new one. Incluir and every Salvar click reset the
 * reference to null, so the next save adds a row. Callers read the rows back through getSubgrupos
 * and move image bytes through setImagem and getImagem.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;
import br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio.GrupoGourmetSelfCheckoutRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoTreeCombobox;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class CombinacaoView extends UnicoFormPanel<Combinacao> {

        /**
         * Rows edited by the subgroup editor; getSubgrupos and getTabelaSubgrupos expose this
         * table's model, so whatever is added or changed here is what callers read back.
         */
        UnicoTable<CombinacaoSubgrupo> tabelaSubgrupos;
        /**
         * Row currently loaded for editing, or null when the next Salvar should create a new row;
         * it is set only by Alterar and cleared by Incluir and after each Salvar.
         */
        CombinacaoSubgrupo combinacaoSubgrupoTemp;
        /**
         * Created on first call to getComboGrupoSelfCheckout, so the form and external callers get
         * the same instance.
         */
        private UnicoAutoCompletionComboBox comboGrupoSelfCheckout;
        /**
         * Created on first call to getPanelImagem, so the tab and the image accessors share one
         * panel.
         */
        private UnicoImagePanel panelImagem;


        public CombinacaoView() {
                UnicoCheckBox checkAtivo = new UnicoCheckBox(FilaSMSUtil.IIiiIiiiiIIii(""));
                UnicoTextField textDescricao = new UnicoTextField("");
                // Description, observation and value are all flagged as required through
                // setObrigatorio.
                textDescricao.setObrigatorio(true);
                setComponenteSequenciador(textDescricao);
                UnicoTextField textObservacao = new UnicoTextField(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                textObservacao.setObrigatorio(true);

                UnicoNumberField valor = new UnicoNumberField("", FilaSMSUtil.IIiiIiiiiIIii(""));
                valor.setCasasDecimais(2);
                valor.setComportamentoAtual(1);
                valor.setObrigatorio(true);



                UnicoForm formCadastro = new UnicoForm(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                formCadastro.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
                        ContasPagarReceberDAO.IIiiIiiiiIIii(""), checkAtivo,10,true,true);
                formCadastro.addFormComponente(
                        FilaSMSUtil.IIiiIiiiiIIii(""), "", textDescricao,10,true,true);
                formCadastro.addFormComponente(
                        "", ContasPagarReceberDAO.IIiiIiiiiIIii(""), textObservacao,60,true,true);
                formCadastro.addFormComponente(
                        FilaSMSUtil.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), valor,10,true,true);
                // The combo is added through its getter, so the component placed in the form is
                // the same one getComboGrupoSelfCheckout later returns.
                formCadastro.addFormComponente( FilaSMSUtil.IIiiIiiiiIIii(""),
                        ContasPagarReceberDAO.IIiiIiiiiIIii(""), getComboGrupoSelfCheckout(),60,true);


                // Its long value is the group id that salvarSubgrupo stores in each row; the
                // choices come from GrupoProdutoEvlarixRN's controller for the current session.
                UnicoTreeCombobox comboSubgrupo = new UnicoTreeCombobox(FilaSMSUtil.IIiiIiiiiIIii(""), 1000040,
                        GrupoProdutoEvlarixRN.getInstance()
                                .getTreeComboBoxController(Contexto.getInstance().getSessao()));

                UnicoNumberField textQtdeSubgrupo = new UnicoNumberField("", ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                UnicoButton botaoSalvar = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
                        ContasPagarReceberDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
                botaoSalvar.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                                // A null quantity stays null instead of being unboxed, so
                                // salvarSubgrupo can reject it with its own message rather than
                                // this handler throwing.
                                salvarSubgrupo(comboSubgrupo.getValorLong(),
                                        textQtdeSubgrupo.getValor() == null ? null : textQtdeSubgrupo.getValor().longValue(),
                                        combinacaoSubgrupoTemp, tabelaSubgrupos);
                                // salvarSubgrupo returns nothing, so the editor is reset after
                                // every click. Clearing the edited row here means a following save
                                // appends a row instead of overwriting the one last edited.
                                combinacaoSubgrupoTemp = null;
                                comboSubgrupo.setValor(null);
                                textQtdeSubgrupo.setValor(null);
                                comboSubgrupo.requestFocus();
                        }
                });
                UnicoForm formDetalhesSubgrupos = new UnicoForm();
                formDetalhesSubgrupos.addFormComponente(
                        FilaSMSUtil.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), comboSubgrupo,40,false,false);
                formDetalhesSubgrupos.addFormComponente(
                        FilaSMSUtil.IIiiIiiiiIIii(""), ContasPagarReceberDAO.IIiiIiiiiIIii(""), textQtdeSubgrupo,10,false,false);
                formDetalhesSubgrupos.addFormComponente(
                        FilaSMSUtil.IIiiIiiiiIIii("")
                        , null, botaoSalvar,10,false,true);

                // The first column shows the group id as the description GrupoProdutoEvlarixRN
                // gives it, and the second column is plain; the preferred widths of 80 and 20
                // below split the space between them in that ratio.
                List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
                 colunas.add(new UnicoTableModelTwoColuna(ContasPagarReceberDAO.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""),
                         new UnicoDescricaoRenderer(GrupoProdutoEvlarixRN.getInstance(),
                                 new String[] { ContasPagarReceberDAO.IIiiIiiiiIIii("") })));
                 colunas.add(new UnicoTableModelTwoColuna("", FilaSMSUtil.IIiiIiiiiIIii("")));
                 tabelaSubgrupos = new UnicoTable<CombinacaoSubgrupo>(colunas);
                 tabelaSubgrupos.getColumnModel().getColumn(0).setPreferredWidth(80);
                 tabelaSubgrupos.getColumnModel().getColumn(1).setPreferredWidth(20);

                 UnicoButton botaoIncluir = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                         FilaSMSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
                 // Incluir only resets the editor; no row exists until Salvar runs with
                 // combinacaoSubgrupoTemp null.
                 botaoIncluir.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                                combinacaoSubgrupoTemp = null;
                                comboSubgrupo.setValor(null);
                                textQtdeSubgrupo.setValor(null);
                                comboSubgrupo.requestFocus();
                        }
                });
                 UnicoButton botaoAlterar = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                         FilaSMSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
                 botaoAlterar.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                                CombinacaoSubgrupo combinacaoSubgrupo;
                                // With no selected row nothing happens. Otherwise the selected
                                // object itself, not a copy, is kept, so the next Salvar changes
                                // that row in place.
                                if ((combinacaoSubgrupo = tabelaSubgrupos.getObjetoSelecionado()) != null) {
                                        combinacaoSubgrupoTemp = combinacaoSubgrupo;
                                comboSubgrupo.setValor(combinacaoSubgrupo.getIdGrupo());
                                textQtdeSubgrupo.setValor(combinacaoSubgrupo.getQuantidade());
                                comboSubgrupo.requestFocus();
                                }
                        }
                });

                UnicoButton botaoDeletar = new UnicoButton(ContasPagarReceberDAO.IIiiIiiiiIIii(""),FilaSMSUtil.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.EXCLUIR);
                 botaoDeletar.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                                // The selected row is removed directly from the table.
                                tabelaSubgrupos.excluirItemSelecionado();
                        }
                });
                 UnicoTableBotoesPanel tabelaPanel = new UnicoTableBotoesPanel();
                 tabelaPanel.setPreferredSize(new Dimension(500, 200));
                 tabelaPanel.setTable(tabelaSubgrupos);
                 tabelaPanel.addBotao(botaoIncluir);
                 tabelaPanel.addBotao(botaoAlterar);
                 tabelaPanel.addBotao(botaoDeletar);
                UnicoFormPanel panelPrincipal = new UnicoFormPanel();
                panelPrincipal.setTitulo(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                panelPrincipal.add(FilaSMSUtil.IIiiIiiiiIIii(""), formDetalhesSubgrupos, true);
                panelPrincipal.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), tabelaPanel, false);

                // formCadastro and the subgroup panel are added before addNovaTab and the image
                // panel after it, which places the image panel on its own tab.
                UnicoFormPanel panelTg = new UnicoFormPanel(FilaSMSUtil.IIiiIiiiiIIii(""),
                        ContasPagarReceberDAO.IIiiIiiiiIIii(""));
                panelTg.add(FilaSMSUtil.IIiiIiiiiIIii(""), formCadastro, true);
                panelTg.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), panelPrincipal, true);
                panelTg.addNovaTab("", FilaSMSUtil.IIiiIiiiiIIii(""));
                panelTg.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), getPanelImagem(), true);


                super.add(FilaSMSUtil.IIiiIiiiiIIii(""), panelTg, true);
        }

        /**
         * Creates the 200x210 panel once; the constructor and both image accessors go through
         * here, so they all use that one instance.
         */
        private UnicoImagePanel getPanelImagem() {

                if(panelImagem == null){

                panelImagem = new UnicoImagePanel();
                panelImagem.setPreferredSize(new Dimension(200, 210));

                }

                return panelImagem;
        }

        /**
         * Validates the input, rejects a duplicate group, then writes into the edited row or a new
         * one. It is static, so all state comes in as parameters. Example: table has groups 5 and
         * 7. Editing the row for 5 and choosing 7 shows an error and changes nothing. Choosing 5
         * with quantity 3 skips the scan and sets that row's quantity to 3. A new entry for group
         * 9 with quantity 2 appends a row.
         */
        static void salvarSubgrupo(Long idGrupo, Long qtdeSubgrupo, CombinacaoSubgrupo combinacaoSubgrupoAlteracao, UnicoTable<CombinacaoSubgrupo> combinacaoSubgrupos) {
                Long idHost= idGrupo;
                // A null or zero group id shows an error and leaves the table unchanged.
                if (Util.longNullOuZero(idHost)) {
                        MensagemSistema.showMensagemErro(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                                FilaSMSUtil.IIiiIiiiiIIii(""));
                        return;
                }
                // longNullOuZero runs first, so the value is known to be non-null before the < 1
                // test unboxes it. That second test catches negatives, for example -2.
                if (Util.longNullOuZero(qtdeSubgrupo) || qtdeSubgrupo < 1) {
                        MensagemSistema.showMensagemErro(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                                FilaSMSUtil.IIiiIiiiiIIii(""));
                        return;
                }
                CombinacaoSubgrupo combinacaoSubgrupo = combinacaoSubgrupoAlteracao;
                // a group other than the one being edited must not already be in the table
                if ((combinacaoSubgrupoAlteracao == null) || (!combinacaoSubgrupoAlteracao.getIdGrupo().equals(idHost))) {
                        // The scan runs only for a new row or a changed group. When an edited row
                        // keeps its id, the only match would be that row itself. Ids are Long
                        // objects compared with equals, so equal values match at any size.
                        for (CombinacaoSubgrupo combinacaoSubgrupoAtual : combinacaoSubgrupos.getModelo().getFonteDados()) {
                                if (combinacaoSubgrupoAtual.getIdGrupo().equals(idHost)) {
                                        MensagemSistema.showMensagemErro(ContasPagarReceberDAO.IIiiIiiiiIIii(""),
                                                FilaSMSUtil.IIiiIiiiiIIii(""));
                                        return;
                                }
                        }
                }
                // The new row is added to the model before its fields are set. Since it is the
                // same object, the values set next are what the table holds.
                if (combinacaoSubgrupo == null) {
                        combinacaoSubgrupo = new CombinacaoSubgrupo();
                        combinacaoSubgrupos.getModelo().add(combinacaoSubgrupo);
                }
                combinacaoSubgrupo.setIdGrupo(idHost);
                combinacaoSubgrupo.setQuantidade(qtdeSubgrupo);
                // The row's fields were changed directly rather than through the model, so this
                // notification is what makes the table redraw with the new group and quantity.
                combinacaoSubgrupos.fireTableDataChanged();
        }

        /**
         * Returns the list the table model reports as its data source, which holds the rows as
         * edited in this view.
         */
        public List<CombinacaoSubgrupo> getSubgrupos() {
                return tabelaSubgrupos.getModelo().getFonteDados();
        }

        public UnicoTable<CombinacaoSubgrupo> getTabelaSubgrupos() {
                return tabelaSubgrupos;
        }

        public UnicoAutoCompletionComboBox getComboGrupoSelfCheckout() {
                if(comboGrupoSelfCheckout == null){
                        comboGrupoSelfCheckout = new UnicoAutoCompletionComboBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""),null);
                        // The loader asks GrupoGourmetSelfCheckoutRN for the combo's items, using
                        // the session that is current when the loader runs.
                        comboGrupoSelfCheckout.setCarregarComboboxListener(() -> GrupoGourmetSelfCheckoutRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
                }
                return comboGrupoSelfCheckout;
        }

        public void setImagem(byte[] imagem) {
                // Goes through getPanelImagem, so the bytes reach the panel shown on the image
                // tab.
                getPanelImagem().setImage(imagem);
        }

        public byte[] getImagem(){
                // Reads the bytes back from the same shared image panel.
                return getPanelImagem().getImageByteArray();
        }
}
