/*
 * Holds the data printed on a sale identification label: the invoice, the issuing branch, and the
 * customer and carrier as Entidade records. It implements Etiqueta so it can be passed wherever a
 * label is expected. It is a mutable bean with no checks, so any field stays null until its setter
 * is called.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

/**
 * Dados da etiqueta de identificação da venda: nota fiscal, filial emitente, cliente e transportadora.
 */
public class EtiquetaIdentificacaoVenda implements Etiqueta {

    private NotaFiscal notaFiscal;
    private Filial filial;
    /**
     * The customer and the carrier share the Entidade type, so only the field tells them apart.
     */
    private Entidade cliente;
    private Entidade transportadora;

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public Entidade getCliente() {
        return cliente;
    }

    public void setCliente(Entidade cliente) {
        this.cliente = cliente;
    }

    public Entidade getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Entidade transportadora) {
        this.transportadora = transportadora;
    }
}
