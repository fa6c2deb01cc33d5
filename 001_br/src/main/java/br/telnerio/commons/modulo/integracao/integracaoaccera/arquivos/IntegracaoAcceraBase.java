/*
 * Shared base for flat export files. Subclasses supply a file prefix and build the remittance.
 * This class provides the building blocks they assemble: header records carrying the branch CNPJ
 * and either the creation date or a date range, value records, a footer record, and a helper that
 * puts placeholder text in place of blank values. Each builder starts a fresh Registro with a
 * one-character leading field and appends fields in a fixed order, which is the column order of
 * the output line. Import and view do nothing here.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import java.time.LocalDate;

public abstract class IntegracaoAcceraBase implements IntegracaoArquivo {
    public IntegracaoAcceraBase() {
    }

    public void importaArquivo() {
    }

    public void visualizaArquivo() {
    }

    public String getNomeArquivo() {
        // The name is the subclass prefix, then fixed text, then the current moment from
        // DataHoraFactory formatted with a fixed pattern, then more fixed text.
        return this.getPrefixoArqquivo() + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), MPConfig.IiIIiiiiiiIiiI("")) + ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("");
    }

    public abstract String getPrefixoArqquivo();

    public abstract ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException;

    private Registro getRegistroCabecalho(String tipo) {
        Registro rCabecalho = new Registro(tipo, "");
        rCabecalho.add(MPConfig.IiIIiiiiiiIiiI(""), 0, 0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 1);
        return rCabecalho;
    }

    /**
     * The CNPJ is unmasked before it is added with a maximum length of 18; a null filial throws
     * NullPointerException here. The last field is added with addSemSeparador, the same way every
     * builder in this class closes its record.
     */
    Registro getRegistroCabecalhoComFilialDataCriacao(String tipo, Filial filial) {
        Registro rCabecalho = this.getRegistroCabecalho(tipo);
        rCabecalho.add(MPConfig.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), 18);
        rCabecalho.addSemSeparador(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(DataHoraFactory.getData(), MPConfig.IiIIiiiiiiIiiI("")), 8);
        return rCabecalho;
    }

    /**
     * Same layout as the creation-date header, but the single date is replaced by two 8-character
     * dates, the start of the range and then its end, in that order.
     */
    Registro getRegistroCabecalhoComFilialDataIncialFinal(String tipo, Filial filial, LocalDate dataInicial, LocalDate dataFinal) {
        Registro rCabecalho = this.getRegistroCabecalho(tipo);
        rCabecalho.add(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()), 18);
        rCabecalho.add(MPConfig.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(dataInicial, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")), 8);
        rCabecalho.addSemSeparador(MPConfig.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(dataFinal, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")), 8);
        return rCabecalho;
    }

    Registro getRegistroValor(String nomeTipo) {
        Registro rValor = new Registro(nomeTipo, "");
        rValor.add(MPConfig.IiIIiiiiiiIiiI(""), 0, 0, ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 1);
        return rValor;
    }

    Registro getRegistroRodape() {
        Registro rodape = new Registro(MPConfig.IiIIiiiiiiIiiI(""), "");
        rodape.addSemSeparador(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 0, 0, MPConfig.IiIIiiiiiiIiiI(""), 1);
        return rodape;
    }

    /**
     * Null and empty values are both replaced with fixed placeholder text before the add, so the
     * field is never blank in the output.
     */
    void addNaoInformadoSeNulo(Registro r, String nome, String valor, int tamanhoMaximo) {
        if(Util.stringNullOrEmpty(valor)) {
            valor = ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("");
        }

        r.add(nome, 0, 0, valor, tamanhoMaximo);
    }
}
