/*
 * Builds the edit form for a MaquininhaPagamento record with two required text fields, description
 * and identifier. Each field is created lazily by its getter, so the form and any caller share one
 * instance. The identifier field also has a validator that asks MaquininhaPagamentoRN whether
 * another record already uses the typed identifier, and raises a user-facing exception when one
 * does.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.modulo.pdv.regranegocio.MaquininhaPagamentoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

public class MaquininhaPagamentoView extends UnicoFormPanel<MaquininhaPagamento> {

    private UnicoTextField txtIdentificador;
    private UnicoTextField txtDescricao;

    public MaquininhaPagamentoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // Both fields come through their lazy getters, so the instances placed in the form are the
        // same ones the validators read.
        form.addFormComponente("", VendasDAO.IIiiIiiiiIIii(""), getTxtDescricao(), 40, true);
        form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtIdentificador(), 70, true);
        add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getTxtIdentificador() {
        // The field is built only on the first call, so the validator below is registered once
        // however often the getter runs.
        if (txtIdentificador == null) {
            txtIdentificador = new UnicoTextField(VendasDAO.IIiiIiiiiIIii(""));
            txtIdentificador.setObrigatorio(true);
            txtIdentificador.addValidador((component, s) -> {
                String identificador = txtIdentificador.getText();
                // An empty identifier skips the duplicate lookup; the required flag set above
                // covers that case.
                if (Util.stringNullOrEmpty(identificador)) {
                    return;
                }
                // Ignores the record being edited when checking for duplicates
                Long id = null;
                // When no original object is loaded, id stays null and is passed to exists() as
                // null.
                if (getObjetoOriginal() != null) {
                    id = getObjetoOriginal().getId();
                }
                // For example, editing record 7 with identifier X calls exists(X, 7). The
                // exception is raised only when that returns true, and its message includes the
                // typed identifier.
                if (MaquininhaPagamentoRN.getInstance().exists(identificador, id)) {
                    throw new UnicoMensagemUsuarioException(VendasDAO.IIiiIiiiiIIii(""), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii("") + identificador + VendasDAO.IIiiIiiiiIIii("")
                    );
                }
            });
        }
        return txtIdentificador;
    }

    public UnicoTextField getTxtDescricao() {
        // Lazily created like the identifier field; it is required but has no extra validator.
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

}
