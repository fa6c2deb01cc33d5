package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class CPFCNPJ {

    public static final int VALIDA_CPF = 0;

    public static final int VALIDA_CNPJ = 1;

    public static final int VALIDA_CPF_CNPJ = 2;

    public static final int LENGTH_CPF = 11;

    public static final int LENGTH_CNPJ = 14;

    public static final String LETRAS_INVALIDAS_CNPJ_ALFANUMERICO = "";

    public static final Pattern PATTERN_CNPJ_NUMERICO_REPETIDO = Pattern.compile(SaidasESS.IiIIiiiiiiIiiI(""));

    public static final Pattern PATTERN_CPF_NUMERO_REPETIDO = Pattern.compile(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

    /**
     * Verifica se o Raiz do Cnpj é igual
     * @param cnpj1 String CNPJ
     * @param cnpj2 String CNPJ
     * @return boolean true se igual, false se diferente
     */
    public static boolean mesmoCnpjRaiz(String cnpj1, String cnpj2) {

        String raizCnpj1 = extrairRaizCnpj(cnpj1);
        String raizCnpj2 = extrairRaizCnpj(cnpj2);

        return raizCnpj1.equals(raizCnpj2);
    }

    /**
     * Extrai a raiz do CNPJ
     * @param cnpj String CNPJ
     * @return String raiz do CNPJ
     */
    public static String extrairRaizCnpj(String cnpj) {

        if(cnpj == null){
            return "";
        }

        // Remove os caracteres de pontuação do CNPJ, se houver
        String cnpjPuro = limpaMascaraCpfCnpjAlfaNumerico(cnpj);

        // Verifica se o CNPJ tem pelo menos 8 dígitos
        if (cnpjPuro.length() >= 8) {
            // Retorna os primeiros 8 dígitos, que representam a raiz do CNPJ
            return cnpjPuro.substring(0, 8);
        } else {
            // Retorna uma string vazia se o CNPJ não tiver pelo menos 8 dígitos
            return "";
        }
    }

    /**
     * Verifica se o documento é um CPF ou CNPJ Válido
     * @param cpfCnpj String com CPF ou CNPJ
     * @return boolean true válido, false inválido
     */
    public static boolean isCPFCNPJValido(String cpfCnpj) {
        return isCPFValido(cpfCnpj) || isCNPJValido(cpfCnpj);
    }

    private static String calculaDigitoCpf(String cpf) {

        int firstSum, secondSum, firstDigit, secondDigit, weight;

        firstSum = secondSum = 0;
        weight = 10;
        int i = 0;

        for (i = 1; i < cpf.length() - 1; i++) {
            firstSum += (weight + 1 - i) * Integer.parseInt(cpf.substring(i - 1, i));
            secondSum += (weight + 2 - i) * Integer.parseInt(cpf.substring(i - 1, i));
        }

        int rest1;
        if ((rest1 = (firstSum % 11)) < 2)
            firstDigit = 0;
        else
            firstDigit = 11 - rest1;
        secondSum += 2 * firstDigit;

        int rest2;
        if ((rest2 = (secondSum % 11)) < 2)
            secondDigit = 0;
        else
            secondDigit = 11 - rest2;

        return String.valueOf(firstDigit) + secondDigit;
    }

    /**
     * Verifica se o cpf passado está válido
     * @param cpf String com o cpf
     * @return boolean true válido, false inválido
     */
    static public boolean isCPFValido(final String cpf) {

        if (Util.stringNullOrEmpty(cpf)) {
            return false;
        }

        String cpfNumerico = limpaMascaraCpfCnpjAlfaNumerico(cpf);
        boolean isValido = false;

        if (isCPF(cpfNumerico) && !PATTERN_CPF_NUMERO_REPETIDO.matcher(cpfNumerico).matches()) {
            String digitoVerificador = calculaDigitoCpf(cpfNumerico);
            isValido = cpfNumerico.substring(cpfNumerico.length() - 2).equals(digitoVerificador);
        }

        return isValido;
    }

    public static boolean isCNPJValido(String cnpj) {

        if (Util.stringNullOrEmpty(cnpj)) {
            return false;
        }

        cnpj = limpaMascaraCpfCnpjAlfaNumerico(cnpj);

        // CNPJs possuem 14 dígitos
        if (cnpj.length() != LENGTH_CNPJ)
            return false;

        // Rejeita CNPJ que casa com o padrão de números repetidos
        if (PATTERN_CNPJ_NUMERICO_REPETIDO.matcher(cnpj).matches()) {
            return false;
        }

        // As 12 primeiras posições não podem conter letras inválidas
        int i = 0;

        for (i = 0; i < LENGTH_CNPJ - 2; i++) {
            if (LETRAS_INVALIDAS_CNPJ_ALFANUMERICO.indexOf(cnpj.charAt(i)) >= 0)
                return false;
        }

        for (i = LENGTH_CNPJ - 2; i < LENGTH_CNPJ; i++) {
            if (!Character.isDigit(cnpj.charAt(i)))
                return false;
        }

        byte[] digitos = new byte[LENGTH_CNPJ];

        // Os valores dos dígitos serão o ascii do char correspondente - '0'
        for (i = 0; i < LENGTH_CNPJ; i++)
            digitos[i] = (byte) (cnpj.charAt(i) - '0');

        int k, somatoria, peso;

        for (k = LENGTH_CNPJ - 2; k <= LENGTH_CNPJ - 1; k++) {
            // A variável k representa a posição atual da sequência,
            // e somatoria, peso e i serão utilizados para os cálculos dos dígitos

            somatoria = 0;
            peso = k - 7; // O Peso inicial é o valor de k - 7

            for (i = 0; i < k; i++) {
                somatoria += digitos[i] * peso--;

                // Quando o peso fica abaixo de 2, volta para 9
                if (peso < 2)
                    peso = 9;
            }

            int resto;
            if ((resto = somatoria % 11) < 2)
                somatoria = 0;
            else
                somatoria = 11 - resto;

            // Compara o k-ésimo dígito com o dígito calculado
            if (digitos[k] != somatoria)
                return false;
        }

        return true;
    }

    /**
     * Remove máscara de documentos alfanuméricos.
     *
     * @param cpfCnpj Documento
     * @return Documento com a máscara limpa
     */
    @NotNull
    public static String limpaMascaraCpfCnpjAlfaNumerico(String cpfCnpj) {
        if (Util.stringNullOrEmpty(cpfCnpj)){
            return "";
        }

        return Util.PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO.matcher(cpfCnpj.toUpperCase()).replaceAll("");
    }

    /**
     * Verifica se o documento é um CPF ou CNPJ
     * @param cpfCnpj String com CPF ou CNPJ
     * @return boolean true é, false não é
     */
    public static boolean isCPFCNPJ(String cpfCnpj) {
        return isCPF(cpfCnpj) || isCNPJ(cpfCnpj);
    }
    
    /**
     * Verifica se a string é um CPF
     * @param cpf String com o cpf
     * @return boolean true é, false não é
     */
    public static boolean isCPF(String cpf) {
        if (Util.stringNullOrEmpty(cpf)) {
            return false;
        }

        String cpfLimpo = limpaMascaraCpfCnpjAlfaNumerico(cpf);
        return Util.isApenasNumeros(cpfLimpo) && cpfLimpo.length() == LENGTH_CPF;
    }

    /**
     * Verifica se a string é um CNPJ
     * @param cnpj String com CNPJ
     * @return boolean true é, false não é
     */
    public static boolean isCNPJ(String cnpj) {

        if (Util.stringNullOrEmpty(cnpj)) {
            return false;
        }

        cnpj = limpaMascaraCpfCnpjAlfaNumerico(cnpj);
        return cnpj.length() == LENGTH_CNPJ;
    }

    /**
     * Formata CPF CNPJ em String
     * @param cpfCnpj String com CPF ou CNPJ
     * @return String com CPF ou CNPJ formatado
     */
    public static String formataCpfCnpj(String cpfCnpj) {
        if (!Util.stringNullOrEmpty(cpfCnpj)) {
            String cpfCnpjFormatado = limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
            if (isCPF(cpfCnpjFormatado)) {
                return Util.formatarString(cpfCnpjFormatado, TipoMascara.CPF.getId());
            }
            else if (isCNPJ(cpfCnpjFormatado)) {
                return Util.formatarString(cpfCnpjFormatado, TipoMascara.CNPJ.getId());
            }
        }

        return cpfCnpj;
    }

    public static String formataCpfCnpjComVerificacao(String str) {
        return Util.stringNullOrEmpty(str) ? "" : formataCpfCnpj(str);
    }
    
    /**
     * Formata CPF em String
     * @param cpf String com o cpf
     * @return String com CPF formatado
     */
    public static String formataCpf(String cpf) {
        if (!Util.stringNullOrEmpty(cpf)) {
            String cpfFormatado = limpaMascaraCpfCnpjAlfaNumerico(cpf);
            if (isCPF(cpfFormatado)) {
                return Util.formatarString(cpfFormatado, TipoMascara.CPF.getId());
            }
        }

        return cpf;
    }

    /**
     * Formata CNPJ em String
     * @param cnpj String com CNPJ
     * @return String com CNPJ formatado
     */
    public static String formataCnpj(String cnpj) {
        if (!Util.stringNullOrEmpty(cnpj)) {
            String cnpjFormatado = limpaMascaraCpfCnpjAlfaNumerico(cnpj);
            if (cnpjFormatado.length() == LENGTH_CNPJ) {
                return Util.formatarString(cnpjFormatado, TipoMascara.CNPJ.getId());
            }
        }

        return cnpj;
    }

    public static String formataCpfComVerificacao(String str) {
        return Util.stringNullOrEmpty(str) ? "" : formataCpf(str);
    }

    public static String formataCnpjComverificacao(String str) {
        return Util.stringNullOrEmpty(str) ? "" : formataCnpj(str);
    }

    public static boolean isCnpjFilhoDe(String cnpjFilho, String cnpjMatriz) {
        cnpjMatriz = limpaMascaraCpfCnpjAlfaNumerico(cnpjMatriz);

        if (cnpjMatriz != null && cnpjMatriz.length() >= 8) {
            cnpjMatriz = cnpjMatriz.substring(0, 8);

            cnpjFilho = limpaMascaraCpfCnpjAlfaNumerico(cnpjFilho);

            if (cnpjFilho != null && cnpjFilho.startsWith(cnpjMatriz)) {
                return true;
            }
        }

        return false;
    }
    
    public static String mascararCpfCnpj(String cpfCnpj){
    	String cpfCnpjLimpo = limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
    	
    	if(cpfCnpjLimpo.isEmpty()){
    		return "";
    	}
    	
    	if(isCPF(cpfCnpjLimpo)){
    		return String.format(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), cpfCnpjLimpo.substring(3, 6), cpfCnpjLimpo.substring(6, 9));
    	}
    	else
    		if(isCNPJ(cpfCnpjLimpo)){
    			return formataCpfCnpj(cpfCnpjLimpo);
    		}
    	
    	return cpfCnpj;
    }  
    
    public static String anonimizarCpf(String cpf) {
        if (cpf == null) {
            return "";
        }

        if (!isCPF(cpf)) {
            return cpf;
        }

        cpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpf).substring(3, 9);
        return String.format(SaidasESS.IiIIiiiiiiIiiI(""), cpf.substring(0, 3) + GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + cpf.substring(3, 6));
    }

	public static void validaCPFCNPJ(int tipoCPFCNPJ, String cpfCnpj) throws UnicoMensagemUsuarioException {
		boolean isValido = false;
        String mensagem = null;

        if (tipoCPFCNPJ == VALIDA_CPF || tipoCPFCNPJ == VALIDA_CPF_CNPJ) {
            isValido = CPFCNPJ.isCPFValido(cpfCnpj);
        }

        if ((!isValido) && (tipoCPFCNPJ == VALIDA_CNPJ || tipoCPFCNPJ == VALIDA_CPF_CNPJ)) {
            isValido = CPFCNPJ.isCNPJValido(cpfCnpj);
        }

        if (!isValido) {
            mensagem = SaidasESS.IiIIiiiiiiIiiI("");
            switch (tipoCPFCNPJ) {
                case CPFCNPJ.VALIDA_CPF: mensagem = GeraRegistroPafNfce.IiIIiiiiiiIiiI(""); break;
                case CPFCNPJ.VALIDA_CNPJ: mensagem = SaidasESS.IiIIiiiiiiIiiI(""); break;
            }
        }

        // throw exception
        if (!Util.stringNullOrEmpty(mensagem))
            throw new UnicoMensagemUsuarioException(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), mensagem);
	}
}
