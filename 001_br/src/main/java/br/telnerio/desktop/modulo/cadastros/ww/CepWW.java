/*
 * List window for CEP records, backed by CepRN, whose child transaction is CepTransacao. With the
 * EVLARIX module active it also adds a header checkbox that filters the table, plus a button (also
 * bound to F6) for batch edits. The button reads the marked rows' ids through
 * buscarCepsSelecionados and asks in a dialog for a delivery fee and a delivery flag. It then
 * writes both values to each CEP found and saves them all in one gravarLista call before reloading
 * the table.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.TaxaEntrega;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class CepWW extends JanelaTrabalharCom<CepRN>
{

    public static final long serialVersionUID = -788404598376143244L;

    public CepWW()
    {
        super(null, Desconto.IIiiIiiiiIIii(""));
        // The business rule is set before montaJanela runs, the same order used by the other list
        // windows here.
        setRegraNegocio(CepRN.getInstance());
        montaJanela();
        setColunaDescricao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));

        // Without the EVLARIX module the constructor stops here, so the window gets no filter
        // checkbox, no header form and no batch button.
        if (!(ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)))
            return;
        final UnicoCheckBox box = new UnicoCheckBox(Desconto.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        box.addItemListener(new ItemListener()
        {

            // Both lists are rebuilt on every change. Checked gives one reference and one
            // condition comparing a field to 1; unchecked passes empty lists, which drops the
            // filter. Either way the table is reloaded.
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                List<Referencia> refs = new ArrayList();
                List<Condicao> cond = new ArrayList();
                if (box.isSelected())
                {
                    refs.add(new Referencia(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
                    cond.add(new Condicao(ConsultaPreco.IIiiIiiiiIIii(""), Operador.IGUAL, 1));
                }
                getTablePanel().getGridControler().setReferencias(refs);
                getTablePanel().getGridControler().setCondicoes(cond);
                getTablePanel().atualizaTabela();
            }
        });
        // The box is selected only after its listener is attached, so if this changes its state
        // the filter is applied at once.
        box.setSelected(true);

        UnicoForm form = new UnicoForm();
        form.setMargem(1, 1, 1, 1);
        form.addFormComponente(Desconto.IIiiIiiiiIIii(""), null, box, 100, false, false);
        form.pack();
        addComponenteCabecalho(form);

        final UnicoButton button = new UnicoButton(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
        button.setNomeAcao(Desconto.IIiiIiiiiIIii(""));
        button.setText(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
        button.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent event)
            {
                List<Long> ids;
                // The result of buscarCepsSelecionados is kept in ids. With no row marked the
                // click does nothing and no dialog opens.
                if (!(Util.listNullOrEmpty(ids = buscarCepsSelecionados())))
                {
                    final UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(MouseListenerBuilder.IIiiIiiiiIIii(""), null);
                    // The combo's entries come from TaxaEntregaRN's combo for the current session.
                    combo.setCarregarComboboxListener(new UnicoCarregarComboboxListener()
                    {

                        @SuppressWarnings("unchecked")
                        @Override
                        public UnicoComboboxControler getCombo()
                        {
                            return TaxaEntregaRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                        }
                    });

                    final UnicoCheckBox checkTaxa = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""));

                    // The combo and the checkbox are final locals so the content panel can show
                    // them and this listener can read them after the dialog closes.
                    UnicoDialog dialog = new UnicoDialog(MouseListenerBuilder.IIiiIiiiiIIii(""))
                    {

                        @Override
                        protected JPanel criarContentPanel()
                        {
                            UnicoForm form = new UnicoForm();
                            form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), combo, 50, true);
                            form.addFormComponente(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""), checkTaxa, 50, true);
                            UnicoFormPanel panel = new UnicoFormPanel();
                            panel.add(form);
                            return panel;
                        }
                    };
                    dialog.setVisible(true);
                    // Changes are applied only when isOk is true after the dialog, so cancelling
                    // leaves every CEP untouched.
                    if (dialog.isOk())
                    {
                        // If no fee matches the chosen code, TaxaEntrega is null and every CEP
                        // gets a null fee code, clearing the fee it had.
                        TaxaEntrega TaxaEntrega = TaxaEntregaRN.getInstance().buscarPorCodigo(combo.getValorLong());
                        boolean realizarEntrega = checkTaxa.isSelected();
                        List ceps = new ArrayList(ids.size());

                        // Each id is reloaded from CepRN and ids with no record are skipped. For
                        // example, 3 marked rows with 1 missing record give a list of 2.
                        for (Long id : ids)
                        {
                            Cep cep;
                            if ((cep = CepRN.getInstance().buscarPorId(id)) != null)
                            {
                                cep.setCodigoTaxaEntrega((TaxaEntrega != null) ? TaxaEntrega.getCodigo() : null);
                                cep.setRealizaEntrega(realizarEntrega);
                                ceps.add(cep);
                            }
                        }

                        try
                        {
                            // All edited CEPs go to gravarLista in one call with 1 as its first
                            // argument. A user-message exception is shown through
                            // UnicoTratamentoExcecao instead of being rethrown.
                            CepRN.getInstance().gravarLista(1, ceps, Contexto.getInstance().getSessao());
                        } catch (UnicoMensagemUsuarioException ex)
                        {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }

                        // The table reloads whether the save succeeded or failed.
                        atualizaTabela();
                    }

                }

            }

        });

        // F6 runs the same action as clicking the button.
        configuraTeclaAtalho(KeyEvent.VK_F6, button.getActionPerformed());

        addButtonAcao(button);
    }

    /**
     * Builds the id list from the table panel's marked rows, one entry per row in their order.
     * Each row is a map and the value under its key is cast to Long, so a row lacking the key adds
     * null and a non-Long value throws ClassCastException.
     */
    public ArrayList<Long> buscarCepsSelecionados()
    {
        ArrayList<Long> codigos = new ArrayList<Long>();

        List<LinkedHashMap<String, Object>> ceps = getTablePanel().getLinhasMarcadas();
        for (LinkedHashMap<String, Object> cep : ceps)
        {
            codigos.add((Long) cep.get(""));
        }
        return codigos;

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // The child transaction gets this window's id.
        return new CepTransacao(getId(), Desconto.IIiiIiiiiIIii(""));
    }

}
