/*
 * Report window that collects a period, an output file name and a file purpose, then asks
 * SedifSnRN to generate a SEDIF-SN file. Each input component is created lazily by its getter, so
 * getFormPanelParametros and executar share the same instances. A validator on the final date
 * keeps the period inside one calendar month. executar turns generation errors into user messages
 * and returns a Remessa only when generation succeeds and the result holds the expected entry;
 * otherwise it returns null.
 */
package br.telnerio.desktop.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.SedifSnException;
import br.telnerio.commons.sped.sedifsn.SedifSnRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.lang.reflect.AnnotatedElement;
import java.time.LocalDate;

public class SedifSnView extends JanelaRelatorio2 {

    UnicoPeriodoComponente editPeriodo;
    private UnicoTextField editNomeArquivo;
    private UnicoEnumComboBox<FinalidadeArquivo> cbxFinalidadeArquivo;

    public SedifSnView() {
        super(null, ItemFiltro.IIiiIiiiiIIii(""), false);
    }

    @Override
    protected void setPermiteGravarVisaoTela(boolean _permiteGravarVisaoTela, int idPrograma) {
        // Both arguments are ignored: saving the screen view is always allowed and is keyed by
        // this window's own program id.
        super.setPermiteGravarVisaoTela(true, getIdPrograma());
    }

    public UnicoTextField getEditNomeArquivo() {
        if (editNomeArquivo == null) {
            editNomeArquivo = new UnicoTextField(50, GerenciadorTarefas.IIiiIiiiiIIii(""));
            // The default file name is filled only when the field is first created, so later edits
            // persist.
            editNomeArquivo.setText(Util.getArquivo(ItemFiltro.IIiiIiiiiIIii("")));
        }
        return editNomeArquivo;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setObrigatorio(true);
            // The check is tied to the final date field, so it runs when the end date is validated
            // and reads the start date from the same period component.
            editPeriodo.getTxtDataFinal().addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(UnicoFormComponent _unicoFormComponent, String _fonteDados) throws UnicoMensagemUsuarioException {
                    validarData(editPeriodo.getTxtDataInicio().getLocalDate(), editPeriodo.getTxtDataFinal().getLocalDate());
                }
            });

        }
        return editPeriodo;
    }

    /**
     * If either date is missing this passes and leaves that case to the required-field check. A
     * start in March and an end in April fails because the months differ. The same month in two
     * different years also fails because the year check is separate.
     */
    final void validarData(LocalDate dataInicio, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        if ((dataInicio != null && dataFinal != null) && (dataInicio.getMonthValue() != dataFinal.getMonthValue() || dataInicio.getYear() != dataFinal.getYear())) {
            throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        }
    }

    public UnicoEnumComboBox<FinalidadeArquivo> getCbxFinalidadeArquivo() {
        if (cbxFinalidadeArquivo == null) {
            cbxFinalidadeArquivo = new UnicoEnumComboBox<>(FinalidadeArquivo.class, GerenciadorTarefas.IIiiIiiiiIIii(""));
            cbxFinalidadeArquivo.setObrigatorio(true);
        }
        return cbxFinalidadeArquivo;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        String arquivo = getEditNomeArquivo().getText();
        Contexto.getInstance().getFilial();
        Remessa malote = null;
        try {
            // The period bounds, the typed file name, the chosen purpose and the session are
            // passed through unchanged.
            malote = SedifSnRN.getInstance().gerarSedifSn(getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), arquivo, (FinalidadeArquivo) getCbxFinalidadeArquivo().getValor(),
                    Contexto.getInstance().getSessao());
        } catch (SedifSnException ex) {
            // SedifSnException names the element that failed. When that element carries
            // RegistroSedifSnAnotacao, the message is prefixed with the record code and
            // description, so the user sees which record caused the error.
            AnnotatedElement  classe = ex.getClasse();
            String texto = null;
            if  (classe.isAnnotationPresent(RegistroSedifSnAnotacao.class)) {
               RegistroSedifSnAnotacao anotacao = classe.getAnnotation(RegistroSedifSnAnotacao.class);
               texto = new StringBuilder().insert(0, ItemFiltro.IIiiIiiiiIIii("")).append(anotacao.registro()).append(GerenciadorTarefas.IIiiIiiiiIIii("")).
                   append(anotacao.descricao()).append(ItemFiltro.IIiiIiiiiIIii("")).append(ex.getMessage()).toString();
            } else {
                texto = ex.getMessage();
            }
            MensagemSistema.showMensagemErro(GerenciadorTarefas.IIiiIiiiiIIii(""), texto);
        } catch (UnicoMensagemUsuarioException ex) {
            // Other user errors go to the shared handler; malote stays null, so the method ends
            // returning null.
            UnicoTratamentoExcecao.tratarErro(ex);
        }
        if (malote != null) {
            // The entry named by the typed file name is written to a file at that same path.
            malote.getMalote().extrai(arquivo, new File(arquivo));
            // The Remessa is returned only if it contains this entry. Otherwise the user is told
            // about the file name and null is returned.
            if (malote.getMalote().contem(ItemFiltro.IIiiIiiiiIIii(""))) {
                return malote;
            } else {
                MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""), new StringBuilder().insert(0, ItemFiltro.IIiiIiiiiIIii("")).append(arquivo).toString());
            }
        }
        return null;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // A new panel is built on every call, but it holds the same lazily created components, so
        // their values survive.
        UnicoFormPanel tmpPanelParametros = new UnicoFormPanel<>();
        tmpPanelParametros.setTitulo("");
        UnicoForm form = new UnicoForm();
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getEditNomeArquivo(), 50, true);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""), getCbxFinalidadeArquivo(), 35, true);
        tmpPanelParametros.add(GerenciadorTarefas.IIiiIiiiiIIii(""), form, true);
        return tmpPanelParametros;
    }
}
