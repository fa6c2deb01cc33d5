/*
 * Links the global narration panel to the list of NarracaoConfiguracao objects.
 * inicializarPropriedades copies the list into table rows; getNarracoesParaGravar later reads
 * those rows back by the same index and writes the edits into the same objects. This works only
 * while row i still matches list element i. The ids of branches to copy to are kept apart, with
 * the default branch removed, and concluirGravacao resets both the audio flags and that copy list
 * after a save.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.DefaultTableModel;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoNarracaoPanelGlobal;

/**
 * Controla a edição das narrações do autoatendimento da filial padrão.
 */
public class AplicativoNarracaoControleGlobal extends PanelControle<AplicativoNarracaoPanelGlobal> {

    /**
     * Stored and returned through getModel; it is not used anywhere else in this class.
     */
    private final PdvConfGlobalModel model;
    private final Long idFilialPadrao;
    private final List<Filial> filiais;
    private final List<NarracaoConfiguracao> narracoes;
    private final List<Long> idsFiliaisCopia = new ArrayList<>();

    public AplicativoNarracaoControleGlobal(PdvConfGlobalModel model, AplicativoNarracaoPanelGlobal panel, Long idFilialPadrao,
            List<Filial> filiais, List<NarracaoConfiguracao> narracoes) {
        super(panel);
        this.model = model;
        this.idFilialPadrao = idFilialPadrao;
        // A null argument becomes an empty list, so the loops and getFiliais never see null.
        this.filiais = filiais == null ? new ArrayList<>() : filiais;
        this.narracoes = narracoes == null ? new ArrayList<>() : narracoes;
    }

    @Override
    protected void inicializarPropriedades() {
        DefaultTableModel tabela = panel.getModeloNarracoes();
        // Clears the rows first, so a repeated initialisation does not add duplicate rows.
        tabela.setRowCount(0);
        for (NarracaoConfiguracao narracao : narracoes) {
            // The column order must match the panel's model: message, text, then active flag as a
            // Boolean for the checkbox.
            tabela.addRow(new Object[] { narracao.getMensagem(), narracao.getTexto(), narracao.isAtivo() });
        }
    }

    /** Aplica o que foi editado na tabela e devolve as narrações alteradas. */
    public List<NarracaoConfiguracao> getNarracoesParaGravar() {
        DefaultTableModel tabela = panel.getModeloNarracoes();
        List<NarracaoConfiguracao> alteradas = new ArrayList<>();
        // Stops at the shorter of the list and the table, so extra rows or extra narrations are
        // ignored rather than causing an index error.
        for (int i = 0; i < narracoes.size() && i < tabela.getRowCount(); i++) {
            NarracaoConfiguracao narracao = narracoes.get(i);
            Object texto = tabela.getValueAt(i, 1);
            // Boolean.TRUE.equals treats a null or non-Boolean cell as inactive.
            boolean ativo = Boolean.TRUE.equals(tabela.getValueAt(i, 2));
            String novoTexto = texto == null ? null : texto.toString();
            // A narration counts as changed when its text or active flag differs, when its audio
            // was marked as changed, or when it has no id yet. A new narration is therefore always
            // returned, even if it was not edited.
            if (!Objects.equals(novoTexto, narracao.getTexto()) || ativo != narracao.isAtivo() || narracao.isAudioAlterado()
                    || narracao.getId() == null) {
                narracao.setTexto(novoTexto);
                narracao.setAtivo(ativo);
                // Narrations without a branch are assigned the default branch before saving. An
                // existing branch is left as it is.
                if (narracao.getIdFilial() == null) {
                    narracao.setIdFilial(idFilialPadrao);
                }
                alteradas.add(narracao);
            }
        }
        return alteradas;
    }

    /** Filiais (além da padrão) para as quais as narrações devem ser copiadas. */
    public List<Long> getIdsFiliaisCopia() {
        return idsFiliaisCopia;
    }

    public void setIdsFiliaisCopia(List<Long> ids) {
        idsFiliaisCopia.clear();
        if (ids != null) {
            for (Long id : ids) {
                // Skips null ids and the default branch. For example, with default 1 and input [1,
                // null, 3, 3] the result is [1 removed, 3, 3]: duplicates are kept.
                if (id != null && !id.equals(idFilialPadrao)) {
                    idsFiliaisCopia.add(id);
                }
            }
        }
    }

    public List<Filial> getFiliais() {
        return filiais;
    }

    public PdvConfGlobalModel getModel() {
        return model;
    }

    /** Depois de gravar, as narrações deixam de ser consideradas alteradas. */
    public void concluirGravacao() {
        // Only the audio flag is reset here. Text and active flag were already written into the
        // objects by getNarracoesParaGravar, so the next comparison sees them as unchanged.
        for (NarracaoConfiguracao narracao : narracoes) {
            narracao.setAudioAlterado(false);
        }
        idsFiliaisCopia.clear();
    }
}
