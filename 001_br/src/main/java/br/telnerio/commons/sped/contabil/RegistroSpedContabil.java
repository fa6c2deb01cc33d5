/*
 * Base for accounting SPED records that render themselves as text lines. A subclass builds its
 * layout by calling the append helpers on one StringBuilder, each of which normalizes a single
 * value into a trimmed field, and then closes the line with appendFim. The record code is read
 * from the RegistroSpedContabilAnotacao on the concrete class. The is... validators return a
 * message text when a value fails and null when it passes, and getExcecoes keeps a lazily created
 * list for collecting SpedContabilException entries.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class RegistroSpedContabil extends AbstractPojoSimplificado {

    public static final long serialVersionUID = -1280628573918883503L;

    /**
     * Line terminator read once from a system property whose key a helper supplies; appendFim and
     * finalizaLayout both append it.
     */
    private static final String LS = System.getProperty(ConversorGarconREST.IiIIiiiiiiIiiI(""));

    protected List<SpedContabilException> excecoes;

    public List<SpedContabilException> getExcecoes() {

        // Created on first access so subclasses can add to the returned list without a null check.
        if(excecoes == null) {
            excecoes = new ArrayList<SpedContabilException>();
        }

        return excecoes;
    }

    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        return null;
    }

    public String getRegistro() {

        // Checks the runtime class, so the annotation must sit on the concrete subclass; without
        // it the record code is empty.
        if (getClass().isAnnotationPresent(RegistroSpedContabilAnotacao.class)) {

            RegistroSpedContabilAnotacao registroAnotacao = getClass().getAnnotation(RegistroSpedContabilAnotacao.class);

            return registroAnotacao.registro();
        }

        return "";
    }

    public abstract String getLayout();

    protected String isCodigoIBGEValido(Long codigoIBGE) {

        // Null and zero share one failure message, codes longer than seven characters get another,
        // and anything else passes with null.
        if(codigoIBGE == null || codigoIBGE == 0) return ConversorGarconREST.IiIIiiiiiiIiiI("");

        return codigoIBGE.toString().length() > 7 ? LojaMagazordEcommerce.IiIIiiiiiiIiiI("") : null;

    }

    protected String isTelefoneValido(String telefone) {

        if(telefone == null) telefone = "";

        // Only the digits are measured, so an empty result passes while a nonempty number below
        // the length limit fails.
        telefone = Util.apenasNumeros(telefone);

        return (!telefone.isEmpty() && telefone.length() < (0x1b&0x6f)) ? ConversorGarconREST.IiIIiiiiiiIiiI("") : null;
    }

    protected String isCepValido(String cep) {

        // Null is measured as an empty value, and any digit count other than the required one
        // fails.
        if(cep == null) cep = "";

        cep = Util.apenasNumeros(cep);

        return (cep.length() != (0x5b&0x2c)) ? LojaMagazordEcommerce.IiIIiiiiiiIiiI("") : null;

    }

    protected String isInscricaoSuframaValida(String inscricaoSuframa) {

        // Null passes; otherwise surrounding spaces are ignored before the length limit is
        // checked.
        return (inscricaoSuframa != null && inscricaoSuframa.trim().length() > (0x4b&0x3d)) ? ConversorGarconREST.IiIIiiiiiiIiiI("") : null;

    }

    protected void appendNumero(StringBuilder builder, BigDecimal valor) {

        // Keeps the value's own scale, so nothing is rounded on this path; null falls through to
        // the empty-field case.
        if (valor == null) {
            appendNumero(builder, null, 0);
        } else {
            appendNumero(builder, valor, valor.scale());
        }
    }

    /**
     * Zero of any scale, such as 0.00, also yields an empty field.
     */
    protected void appendNumero(StringBuilder builder, BigDecimal valor, int decimais) {
        // Se for nulo ou zero
        if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
            builder.append(getCampo(""));
            return;
        }

        // Rescales only when needed, rounding half-even, e.g. 1.005 at two decimals becomes 1.00.
        if (valor.scale() != decimais) {
            valor = valor.setScale(decimais, RoundingMode.HALF_EVEN);
        }

        // Swaps one helper-supplied text for another in the number's string form before it becomes
        // the field.
        builder.append(getCampo(valor.toString().replace(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""))));
    }

    protected void appendString(StringBuilder builder, Object obj) {

        if (obj == null) {
            appendString(builder, "");
        } else {
            appendString(builder, obj.toString());
        }
    }

    /**
     * Accents are stripped before trimming; a null text becomes an empty field through getCampo.
     */
    protected void appendString(StringBuilder builder, String texto) {

        if (texto != null) {
            texto = Util.removerAcentos(texto);
        }

        builder.append(getCampo(texto));
    }

    protected void appendData(StringBuilder builder, LocalDate data) {
        if (data == null) {

            builder.append(getCampo(""));

        } else {
            builder.append(getCampo(Util.formataDataHora(data, LojaMagazordEcommerce.IiIIiiiiiiIiiI(""))));
        }
    }

    protected void appendCnpj(StringBuilder builder, String cnpj) {

        builder.append(getCampo(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj)));

    }

    protected void appendCpf(StringBuilder builder, String cpf) {

        builder.append(getCampo(Util.apenasNumeros(cpf)));

    }

    protected void appendIE(StringBuilder builder, String ie) {

        // An empty registration is written through appendString instead of being filtered.
        if (ie.equalsIgnoreCase("")) {
            appendString(builder, "");
            return;
        }

        ie = Util.apenasNumeros(ie);

        // After non-digits are removed, a long registration is cut to a fixed-length prefix.
        if (ie.length() > (0x2e&0x5f)) {
            ie = ie.substring(0, (0x4e&0x3f));
        }

        builder.append(getCampo(ie));

    }

    protected void appendCep(StringBuilder builder, String cep) {

        builder.append(getCampo(Util.apenasNumeros(cep)));

    }

    protected void appendFone(StringBuilder builder, String fone) {

        fone = Util.apenasNumeros(fone);

        // Once the digit string reaches the limit, its first digit is dropped and the rest is cut
        // at a fixed end index.
        if (fone.length() >= (0x5f&0x2b)) {
            fone = fone.substring(-(-1), (0x2f&0x5b));
        }

        builder.append(getCampo(fone));

    }

    protected void appendZeros(StringBuilder builder, Object obj, int quantidade) {
        // Null is padded as an empty string, so the field comes wholly from zeroEsquerda with
        // quantidade.
        if (obj == null) {
            builder.append(getCampo(Util.zeroEsquerda("", quantidade)));
        } else {
            builder.append(getCampo(Util.zeroEsquerda(obj.toString(), quantidade)));
        }
    }

    protected void appendFim(StringBuilder builder) {
        builder.append("").append(LS);
    }

    /**
     * Adds no delimiter, so consecutive fields are joined directly after trimming.
     */
    private String getCampo(Object obj) {

        if (obj == null) {
            return "";
        }

        return new StringBuilder("").append(obj.toString().trim()).toString();

    }

    protected String finalizaLayout() {
        return new StringBuilder("").append(LS).toString();
    }

    //Método para validar se o CPF/CNPJ é ou não uma sequência
    public boolean isCpfCnpjSequencial(String cpfCnpj){
        //Variável auxiliar que identifica se o CPF/CNPJ é sequencial
        Boolean sequencial = false;
        // Null, empty and one-character inputs count as not sequential.
        if(cpfCnpj == null || cpfCnpj.isEmpty() || cpfCnpj.length() <= 1)
        {
            return sequencial;
        }
        sequencial = true;

        int cntd = 0;
        //Guarda o primeiro valor da string
        char digitoAnterior = cpfCnpj.charAt(0);

        // Compares each character with the first and stops at the first difference, e.g. "1111"
        // returns true while "1121" returns false at index 2.
        while (cntd < cpfCnpj.length()) {
            if(digitoAnterior != cpfCnpj.charAt(cntd)){

                sequencial = false;
                return sequencial;
            }

            cntd++;
        }

        return sequencial;
    }
}
