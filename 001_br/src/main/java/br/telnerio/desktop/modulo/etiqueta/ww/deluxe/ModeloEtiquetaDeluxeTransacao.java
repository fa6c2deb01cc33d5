/*
 * Edits one graphic label model in a ModeloEtiquetaDeluxeView, loading it by id with its fields
 * sorted by sequence. getObjeto rebuilds it from the view, setting the layout, the GRAFICO type
 * and fresh sequences from the table order. All three extra buttons go through getObjeto: preview
 * renders the current edits as a Jasper report, export writes them as JSON without id or compiled
 * jrxml, and import reads such JSON back into the view. setIdBinding enables the buttons according
 * to the mode before the binding happens.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.deluxe;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModelDeluxe;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.Comparator;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.servidor.RestUtil;

public class ModeloEtiquetaDeluxeTransacao extends JanelaTransacao<ModeloEtiquetaDeluxeView> {

    private final ModeloEtiquetaModelDeluxe modelo;
    private UnicoButton btnExportarModelo;
    private UnicoButton btnImportarModelo;
    private UnicoButton btnPrevisualizar;

    /**
     * The buttons are built lazily by their getters, so the instances added here are the same ones
     * that setIdBinding later enables or disables.
     */
    public ModeloEtiquetaDeluxeTransacao(String id, String descricao, ModeloEtiquetaModelDeluxe deluxe) {
        super(id, descricao);

        this.modelo = deluxe;
        setFormPanel(new ModeloEtiquetaDeluxeView(deluxe));
        setRegraNegocio(ModeloEtiquetaRN.getInstance());
        addButtonAcao(getBtnExportarModelo());
        addButtonAcao(getBtnImportarModelo());
        addButtonAcao(getBtnPrevisualizar());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // Enablement is set before the superclass binds the id: export only in mode 1, import only
        // in mode 0, and preview in every mode except 2.
        getBtnExportarModelo().setEnabled(getModo() == 1);
        getBtnImportarModelo().setEnabled(getModo() == 0);
        getBtnPrevisualizar().setEnabled(getModo() != 2);
        super.setIdBinding(id);
    }

    /**
     * Busca o ModeloEtiqueta pelo id, com os campos ordenados pela sequência
     *
     * @param id
     * @return
     */
    @Override
    protected AbstractPojo buscarObjeto(Object id) {
        ModeloEtiqueta etiqueta = ModeloEtiquetaRN.getInstance().buscarPorId((Long) id, true);
        if (etiqueta != null && etiqueta.getCampos() != null) {
            // Sorts the loaded list in place; a field whose sequence is null makes
            // Comparator.comparing throw NullPointerException.
            etiqueta.getCampos().sort(Comparator.comparing(ModeloEtiquetaCampo::getSequencia));
        }
        return etiqueta;
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ModeloEtiqueta etiqueta = ((ModeloEtiqueta) super.getObjeto());
        etiqueta.setTipoLayout(modelo.getLayoutEtiqueta());
        etiqueta.setTipo(TipoEtiqueta.GRAFICO);

        // Seta a sequencia dos campos na ordem em que são mostrados na tabela, começando em 1
        int sequencia = 1;
        // Overwrites any stored sequence with the row position, so rows shown as A, B, C are saved
        // as 1, 2, 3 even if they were loaded as 5, 2, 9.
        for (ModeloEtiquetaCampo campo : getFormPanel().getTable().getFonteDados()) {
            campo.setSequencia(sequencia++);
        }
        etiqueta.setCampos(getFormPanel().getTable().getFonteDados());

        return etiqueta;
    }

    private UnicoButton getBtnExportarModelo() {
        if (btnExportarModelo == null) {
            // Created once; the listener exports through salvarArquivo, and the same action is
            // bound to F7.
            btnExportarModelo = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), (AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")), IconesFactory.Botoes.EXPORTAR);
            btnExportarModelo.addActionListener(event -> salvarArquivo());
            configuraTeclaAtalho(KeyEvent.VK_F7, btnExportarModelo.getActionPerformed());
        }
        return btnExportarModelo;
    }

    private UnicoButton getBtnImportarModelo() {
        if (btnImportarModelo == null) {
            // Created once; the listener imports through importarArquivo, and the same action is
            // bound to F6.
            btnImportarModelo = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), (AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")), IconesFactory.Botoes.IMPORTAR);
            btnImportarModelo.addActionListener(event -> importarArquivo());
            configuraTeclaAtalho(KeyEvent.VK_F6, btnImportarModelo.getActionPerformed());
        }
        return btnImportarModelo;
    }

    private UnicoButton getBtnPrevisualizar() {
        if (btnPrevisualizar == null) {
            // Created once; the listener runs preview.
            btnPrevisualizar = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), (AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")), IconesFactory.Botoes.DEMOSTRACAO);
            btnPrevisualizar.addActionListener(event -> preview());
            configuraTeclaAtalho(KeyEvent.VK_F7, btnPrevisualizar.getActionPerformed());
        }
        return btnPrevisualizar;
    }

    private void preview() {

        try {
            // Built through getObjeto, so the preview reflects unsaved view edits and the table's
            // current order; the compiled jrxml is cleared before the object is handed to the
            // report.
            ModeloEtiqueta etiqueta = (ModeloEtiqueta) getObjeto();
            etiqueta.setJrxmlCompilado(null);
            EtiquetaJasperRelatorio relatorio = new EtiquetaJasperRelatorio(true);
            Sessao sessao = Contexto.getInstance().getSessao();
            ModeloEtiquetaModelDeluxe preview = modelo.getPreview(etiqueta);
            JanelaRelatorio.visualizar(false, relatorio.getRelatorio(sessao, preview, null, 1, 1), null);
        } catch (UnicoMensagemUsuarioException excecao) {
            UnicoTratamentoExcecao.tratarErro(excecao);
        }
    }

    private void salvarArquivo() {

        JFileChooser fc = new JFileChooser(Util.getDiretorioUsuario());
        fc.setFileFilter(new FileNameExtensionFilter(DicaDoDia.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));
        // Nothing happens unless the user confirms the dialog.
        if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String caminho = fc.getSelectedFile().getAbsolutePath();
            // The extension is appended only when the chosen path does not already end with the
            // expected suffix.
            if (!caminho.endsWith(DicaDoDia.IIiiIiiiiIIii("")))
                caminho = new StringBuilder().insert(0, caminho).append(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")).toString();
            try {
                ModeloEtiqueta etiqueta = (ModeloEtiqueta) getObjeto();
                // The id and compiled jrxml are cleared on the object getObjeto returned, before
                // it is serialized with RestUtil, so the exported JSON carries neither value.
                etiqueta.setId(null);
                etiqueta.setJrxmlCompilado(null);
                Util.salvarStringEmArquivo(RestUtil.getJSONObject(etiqueta).toString(), caminho);
            } catch (UnicoMensagemUsuarioException excecao) {
                UnicoTratamentoExcecao.tratarErro(excecao);
            }
        }
    }

    private void importarArquivo() {

        JFileChooser fc = new JFileChooser(Util.getDiretorioUsuario());
        fc.setFileFilter(new FileNameExtensionFilter(DicaDoDia.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));
        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            try {
                // The file's JSON is parsed into a ModeloEtiqueta and pushed into the view only;
                // nothing is persisted until the normal transaction flow saves it.
                String str = Util.file2String(fc.getSelectedFile());
                ModeloEtiqueta etiqueta = RestUtil.getObject(str, ModeloEtiqueta.class);
                getFormPanel().populaView(etiqueta);
            } catch (UnicoMensagemUsuarioException excecao) {
                UnicoTratamentoExcecao.tratarErro(excecao);
            }
        }
    }
}
