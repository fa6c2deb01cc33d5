/*
 * Base dialog for postal labels that offers three lazily built enum combos (service, label paper
 * size, object format) and prints an order's pre-posting label and declaration. imprimirEtiqueta
 * writes each document the order carries to a temporary file and opens it. The label first goes
 * through montarEtiquetaPrePostagem, which reads the paper-size combo, while the declaration is
 * written unchanged. The combos and configurarComboFormatoObjeto are protected, so subclasses can
 * place and adjust them.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.transporte;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoFormatoObjetoInformado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoServicoCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.TamanhoPapelEtiquetaCorreios;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;

import java.io.File;

import javax.swing.JPanel;

public class JanelaEtiquetaTransporte extends UnicoDialog {

    private UnicoEnumComboBox<CodigoServicoCorreios> comboServicoCorreios;
    private UnicoEnumComboBox<TamanhoPapelEtiquetaCorreios> comboTamanhoEtiqueta;
    private UnicoEnumComboBox<CodigoFormatoObjetoInformado> comboFormatoObjeto;

    public JanelaEtiquetaTransporte(String titulo) {
        super(titulo);
    }

    @Override
    protected JPanel criarContentPanel() {
        return null;
    }

    protected UnicoEnumComboBox<CodigoServicoCorreios> getComboBoxServicoCorreios() {
        if (comboServicoCorreios == null) {
            comboServicoCorreios = new UnicoEnumComboBox<>(CodigoServicoCorreios.class, GeraDocumentacao.IIiiIiiiiIIii(""));
        }
        return comboServicoCorreios;
    }

    protected UnicoEnumComboBox<TamanhoPapelEtiquetaCorreios> getComboTamanhoEtiqueta() {
        if (comboTamanhoEtiqueta == null) {
            comboTamanhoEtiqueta = new UnicoEnumComboBox<>(TamanhoPapelEtiquetaCorreios.class, GeraDocumentacao.IIiiIiiiiIIii(""));
            // A4 is the default, and montarEtiquetaPrePostagem passes A4 labels through without
            // resizing.
            comboTamanhoEtiqueta.setValorDefault(TamanhoPapelEtiquetaCorreios.A4);
        }
        return comboTamanhoEtiqueta;
    }

    protected UnicoEnumComboBox<CodigoFormatoObjetoInformado> getComboFormatoObjeto() {
        if (comboFormatoObjeto == null) {
            comboFormatoObjeto = new UnicoEnumComboBox<>(CodigoFormatoObjetoInformado.class, GeraDocumentacao.IIiiIiiiiIIii(""));

            // This runs once, right after the combo is created. Because the body here is empty,
            // overriding it is how a subclass adjusts the format combo.
            configurarComboFormatoObjeto(comboFormatoObjeto);
        }
        return comboFormatoObjeto;
    }

    protected void configurarComboFormatoObjeto(UnicoEnumComboBox<CodigoFormatoObjetoInformado> box) {
        JanelaEtiquetaTransporte transporte = this;
    }

    /**
     * A null order, or one with neither document, does nothing. When the order has both, two files
     * are created and opened one after the other.
     */
    protected void imprimirEtiqueta(Pedido pedido) throws UnicoMensagemUsuarioException {
        JanelaEtiquetaTransporte transporte = this;

        if (pedido != null) {
            if (pedido.getEtiquetaPrePostagem() != null) {
                // 3 ^ 3 is 0, so the fixed prefix is placed before the order code in the file
                // name. The same holds for 3 >> 2 further down.
                File file = FileUtilDesktop.criaArquivoNoTemporario(new StringBuilder().insert(3 ^ 3, GeraDocumentacao.IIiiIiiiiIIii("")).append(pedido.getCodigo()).toString(), GeraDocumentacao.IIiiIiiiiIIii(""));

                // (4 ^ 5) is 1, so the flag passed is true.
                Util.byteArray2File(transporte.montarEtiquetaPrePostagem(pedido), file, (4 ^ 5) != 0);
                FileUtilDesktop.abrirArquivo(file);
            }

            if (pedido.getDeclaracaoPrePostagem() != null) {
                File file = FileUtilDesktop.criaArquivoNoTemporario(new StringBuilder().insert(3 >> 2, GeraDocumentacao.IIiiIiiiiIIii("")).append(pedido.getCodigo()).toString(), GeraDocumentacao.IIiiIiiiiIIii(""));

                Util.byteArray2File(pedido.getDeclaracaoPrePostagem(), file, (4 ^ 5) != 0);
                FileUtilDesktop.abrirArquivo(file);
            }
        }
    }

    /**
     * For A4 it returns the stored label bytes as they are. Any other size is rescaled by
     * Util.ajustarPdfParaEtiqueta to that size's width and height, truncated to int.
     */
    private byte[] montarEtiquetaPrePostagem(Pedido pedido) throws UnicoMensagemUsuarioException {
        TamanhoPapelEtiquetaCorreios valor;
        if (!(valor = (TamanhoPapelEtiquetaCorreios) getComboTamanhoEtiqueta().getValor()).equals(TamanhoPapelEtiquetaCorreios.A4)) {
            return Util.ajustarPdfParaEtiqueta(pedido.getEtiquetaPrePostagem(), valor.getLargura().intValue(), valor.getAltura().intValue());
        }
        return pedido.getEtiquetaPrePostagem();
    }

}
