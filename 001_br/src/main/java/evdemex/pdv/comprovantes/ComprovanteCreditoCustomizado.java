/*
 * Fills a free-text receipt template stored on the payment method. getComprovante splits the
 * template into lines and moves each start and end installment marker onto a line of its own. It
 * then separates fixed lines from the blocks between markers, leaving each start marker among the
 * fixed lines as the spot where its block is expanded. Placeholders found by a pattern are
 * replaced from two maps. One holds sale, branch, client and seller values built once. The other
 * holds per-installment values built for each installment. The finished lines are appended to the
 * inherited output list.
 */
package evdemex.pdv.comprovantes;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposComprovanteCredito;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

public class ComprovanteCreditoCustomizado extends ComprovanteCreditoBase {

    public ComprovanteCreditoCustomizado(ComprovanteCreditoParam parametros, Finalizador finalizador) {
        super(parametros, finalizador);
    }

    private Set<String> getCamposDocumentos() {
        Set<String> resultado = new HashSet<>();
        for (CamposComprovanteCredito campo : CamposComprovanteCredito.values()) {
            if (campo.isVariaPorParcela()) {
                resultado.add(campo.getId());
            }
        }
        return resultado;
    }

    /**
     * Values that change per installment. DOCUMENTO and CODIGO_BARRA both take the installment's
     * document number. The number is left-padded to two digits, so installment 3 becomes "03". The
     * charges entry is null when charges are not printed, and processaLinha turns that into an
     * empty string.
     */
    private Map<String, String> getValoresDetalhes(Parcela parcela) {

        Map<String, String> resultado = new HashMap<>();
        resultado.put(CamposComprovanteCredito.DOCUMENTO.getId(), parcela.getDocumento());
        resultado.put(CamposComprovanteCredito.CODIGO_BARRA.getId(), parcela.getDocumento());
        resultado.put(CamposComprovanteCredito.VENCIMENTO_DOCUMENTO.getId(), Util.formataDataHora(parcela.getData(), ""));
        resultado.put(CamposComprovanteCredito.VALOR_DOCUMENTO.getId(), Util.formataNumero(parcela.getValor(), "", 10));
        resultado.put(CamposComprovanteCredito.PARCELA.getId(), Util.zeroEsquerda(String.valueOf(parcela.getNumero()), 2));
        resultado.put(CamposComprovanteCredito.ENCARGOS_FINANCEIROS.getId(), buscaEncargosFinanceiros(parcela, this.getParametros().getOperacao().getFilial()));

        return resultado;

    }

    /**
     * Values shared by the whole receipt, keyed by field id. It loads the branch and the operator
     * user by code from the operation. A user that is not found leaves the user name empty.
     */
    private Map<String, String> getValoresCampos() {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(getParametros().getOperacao().getFilial());

        // The payment total is the sum of all installment values, e.g. 100.00 + 50.50 gives
        // 150.50.
        BigDecimal valorFinalizador = BigDecimal.ZERO;
        for (Parcela parcela : getParametros().getParcelas()) {
            valorFinalizador = valorFinalizador.add(parcela.getValor());
        }

        Map<String, String> resultado = new HashMap<>(CamposComprovanteCredito.values().length);

        //Filial
        resultado.put(CamposComprovanteCredito.CODIGO_FILIAL.getId(), filial.getCodigo());
        resultado.put(CamposComprovanteCredito.RAZAO_FILIAL.getId(), filial.getRazaoSocialCompleta());
        resultado.put(CamposComprovanteCredito.CNPJ_FILIAL.getId(), filial.getCnpj());
        resultado.put(CamposComprovanteCredito.NOME_FILIAL.getId(), filial.getNome());
        resultado.put(CamposComprovanteCredito.TELEFONE_FILIAL.getId(), filial.getTelefone());
        resultado.put(CamposComprovanteCredito.ENDERECO_FILIAL.getId(), filial.getEndereco());
        resultado.put(CamposComprovanteCredito.NUMERO_ENDERECO_FILIAL.getId(), filial.getNumero());
        resultado.put(CamposComprovanteCredito.CIDADE_FILIAL.getId(), filial.getCidade());
        resultado.put(CamposComprovanteCredito.ESTADO_FILIAL.getId(), filial.getEstado());
        resultado.put(CamposComprovanteCredito.IE_FILIAL.getId(), filial.getInscricaoEstadual());
        resultado.put(CamposComprovanteCredito.CEP_FILIAL.getId(), filial.getCep());

        Cliente cliente = getParametros().getCliente();
        Operacao operacao = getParametros().getOperacao();

        Usuario usuario = UsuarioRN.getInstance().buscarPorCodigo(this.getParametros().getOperacao().getUsuario());

        // For an NFC-e sale the document number comes from the NFC-e number, otherwise from the
        // COO. A null number, or a COO that is null or zero, gives an empty string.
        if (operacao.isNfce()) {
            resultado.put(CamposComprovanteCredito.COO_OPERACAO.getId(), operacao.getNumeroNfce() == null ? "" : operacao.getNumeroNfce());
        } else {
            resultado.put(CamposComprovanteCredito.COO_OPERACAO.getId(), Util.intNullOuZero(operacao.getCoo()) ? "" : operacao.getCoo().toString());
        }

        // When no payment condition text is given, the installment count is followed by a fixed
        // suffix, e.g. three installments give "3" plus the suffix.
        if (!Util.stringNullOrEmpty(getParametros().getCondicaoPagamento())) {
            resultado.put(CamposComprovanteCredito.CONDICAO_PAGAMENTO_OPERACAO.getId(), this.getParametros().getCondicaoPagamento());
        } else {
            resultado.put(CamposComprovanteCredito.CONDICAO_PAGAMENTO_OPERACAO.getId(), this.getParametros().getParcelas().size() + CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }
        resultado.put(CamposComprovanteCredito.CODIGO_USUARIO.getId(), operacao.getUsuario());
        resultado.put(CamposComprovanteCredito.NOME_USUARIO.getId(), usuario != null ? usuario.getNome() : "");
        resultado.put(CamposComprovanteCredito.DATA.getId(), Util.formataDataHora(operacao.getData(), ""));
        resultado.put(CamposComprovanteCredito.HORA.getId(), Util.formataDataHora(operacao.getHoraInicial(), InformacaoDesconto.IiIIiiiiiiIiiI("")));
        resultado.put(CamposComprovanteCredito.FINALIZADORES_OPERACAO.getId(), this.getFinalizador().getAbreviacao());
        resultado.put(CamposComprovanteCredito.VALORES_FINALIZADORES_OPERACAO.getId(), Util.formataNumero(valorFinalizador, "", 12));
        resultado.put(CamposComprovanteCredito.NOME_VENDEDOR.getId(), this.getParametros().getNomeVendedor());
        // The seller code uses the operation's user code, the same value as CODIGO_USUARIO.
        resultado.put(CamposComprovanteCredito.CODIGO_VENDEDOR.getId(), operacao.getUsuario());
        resultado.put(CamposComprovanteCredito.CODIGO_CLIENTE.getId(), cliente.getCodigo());
        resultado.put(CamposComprovanteCredito.RAZAO_CLIENTE.getId(), cliente.getRazaoSocial());
        resultado.put(CamposComprovanteCredito.NOME_CLIENTE.getId(), cliente.getNome());
        // When sensitive data must be hidden, the client's CPF/CNPJ is masked before it is
        // printed.
        resultado.put(CamposComprovanteCredito.CPF_CNPJ_CLIENTE.getId(), this.getParametros().isOcultarDadosSensiveis() ? CPFCNPJ.mascararCpfCnpj(cliente.getCpfCnpj()) : cliente.getCpfCnpj());
        resultado.put(CamposComprovanteCredito.RG_CLIENTE.getId(), cliente.getRg());
        resultado.put(CamposComprovanteCredito.ENDERECO_CLIENTE.getId(), cliente.getEndereco());
        resultado.put(CamposComprovanteCredito.NUMERO_ENDERECO_CLIENTE.getId(), cliente.getNumero());
        resultado.put(CamposComprovanteCredito.CEP_CLIENTE.getId(), cliente.getCep());
        resultado.put(CamposComprovanteCredito.EMAIL_CLIENTE.getId(), cliente.getEmail());
        resultado.put(CamposComprovanteCredito.CIDADE_CLIENTE.getId(), cliente.getCidade());
        resultado.put(CamposComprovanteCredito.ESTADO_DO_CLIENTE.getId(), cliente.getEstado());
        resultado.put(CamposComprovanteCredito.TELEFONE_CLIENTE.getId(), cliente.getTelefone());
        resultado.put(CamposComprovanteCredito.LIMITE_CREDITO_CLIENTE.getId(), Util.formataNumero(cliente.getValorLimiteCredito(), "", 12));
        resultado.put(CamposComprovanteCredito.LIMITE_CREDITO_DISPONIVEL_CLIENTE.getId(), Util.formataNumero(getParametros().getLimiteCredito(), "", 12));
        resultado.put(CamposComprovanteCredito.NOME_ENTREGA.getId(), cliente.getNome());
        // The delivery address joins street and number with one space.
        resultado.put(CamposComprovanteCredito.ENDERECO_ENTREGA.getId(), new StringBuilder().insert(0, cliente.getEndereco()).append(" ").append(cliente.getNumero()).toString());
        resultado.put(CamposComprovanteCredito.COMPLEMENTO_ENTREGA.getId(), cliente.getComplemento());
        resultado.put(CamposComprovanteCredito.BAIRRO_ENTREGA.getId(), cliente.getBairro());
        resultado.put(CamposComprovanteCredito.TELEFONE_ENTREGA.getId(), cliente.getTelefone());
        resultado.put(CamposComprovanteCredito.CELULAR_CLIENTE.getId(), cliente.getCelular());
        resultado.put(CamposComprovanteCredito.WHATSAPP_CLIENTE.getId(), cliente.getWhatsapp());
        resultado.put(CamposComprovanteCredito.COMPLEMENTO_ENDERECO_CLIENTE.getId(), cliente.getComplemento());

        return resultado;
    }

    public List<String> getComprovante() {
        Pattern padrao = Pattern.compile(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        List<String> linhasModelo = Arrays.asList(this.getFinalizador().getModeloComprovante().split("\n"));

        List<String> linhasChaveFixo = new ArrayList<>();
        List<String> linhasChavesParcela = null;
        // A TreeMap keyed 1, 2, 3… in the order the start markers appear, so the n-th start marker
        // in the fixed lines finds the n-th block later.
        Map<Integer, List<String>> chavesParcela = new TreeMap<>();

        //Primeira percorre a lista e separa os campos variaveis por parcela dos fixos
        boolean fixo = true; //Comeca pelas linhas fixas
        int indice = 0;
        for (String linha : linhasModelo) {
            List<String> linhasModeloTratada = trataInicioFimImpressaoParcelas(linha);
            for (String l : linhasModeloTratada) {
                // A start marker opens a new, empty block under the next number. The marker line
                // also stays in the fixed list, marking where that block's output goes.
                if (l.contains(CamposComprovanteCredito.INICIO_IMPRESSAO_PARCELAS.getId())) {
                    fixo = false;
                    linhasChavesParcela = new ArrayList<>();
                    chavesParcela.put(++indice, linhasChavesParcela);
                    linhasChaveFixo.add(l);
                } else if (l.contains(CamposComprovanteCredito.FIM_IMPRESSAO_PARCELAS.getId())) {
                    fixo = true;
                } else if (!fixo) {
                    linhasChavesParcela.add(l);
                } else {
                    linhasChaveFixo.add(l);
                }
            }
        }

        Map<String, String> chavesCampoFixo = getValoresCampos();
        // The counter restarts so that the start markers are matched with blocks in the same order
        // they were numbered.
        indice = 0;
        for (String v : linhasChaveFixo) {
            if (v.contains(CamposComprovanteCredito.INICIO_IMPRESSAO_PARCELAS.getId())) {

                linhasChavesParcela = chavesParcela.get(++indice);
                // Every installment renders all lines of the block with its own values, followed
                // by the configured number of single-space spacer lines. With 3 installments, a
                // 2-line block and 1 spacer, that gives 9 lines.
                for (Parcela p : this.getParametros().getParcelas()) {
                    Map<String, String> chavesDocumento = getValoresDetalhes(p);
                    for (String chaveTemplate : linhasChavesParcela) {
                        getDadosComprovante().add(processaLinha(chaveTemplate, padrao, chavesCampoFixo, chavesDocumento));
                    }
                    for (int i = 0; i < getFinalizador().getLinhasEntreParcelas(); i++) {
                        getDadosComprovante().add(" ");
                    }
                }
            } else {
                // Fixed lines get no per-installment map, so only the shared values can replace
                // their placeholders.
                String linha = processaLinha(v, padrao, chavesCampoFixo, null);
                getDadosComprovante().add(linha);
            }
        }

        return getDadosComprovante();
    }

    // Coloca os marcadores de inicio e fim da impressao das parcelas em linhas proprias
    private static List<String> trataInicioFimImpressaoParcelas(String linha) {
        AtomicReference<String> result = new AtomicReference<>(linha);
        Arrays.asList(
                CamposComprovanteCredito.INICIO_IMPRESSAO_PARCELAS,
                CamposComprovanteCredito.FIM_IMPRESSAO_PARCELAS
        ).forEach(campo -> {
            String line = result.get();
            if (line.contains(campo.getId())) {
                if (!line.startsWith(campo.getId())) {
                    // replace acts on every occurrence of the marker in the line, not only the
                    // first.
                    line = line.replace(campo.getId(), new StringBuilder().insert(0, "\n").append(campo.getId()).toString());
                }
                if (!line.endsWith(campo.getId()) || !line.endsWith(campo.getId() + "\n")) {
                    line = line.replace(campo.getId(), new StringBuilder().insert(0, campo.getId()).append("\n").toString());
                }
            }
            result.set(line);
        });
        List<String> linhasModeloTratada = Arrays.asList(result.get().split("\n"));
        return linhasModeloTratada;
    }

    /**
     * Each pattern match is used as a lookup key exactly as written in the template. The
     * per-installment map is checked first and the shared map second. A placeholder found in
     * neither map is replaced with an empty string.
     */
    private String processaLinha(String template, Pattern padrao, Map<String, String> chavesFixas, Map<String, String> chavesVariaveisDocumento) {
        Matcher m = padrao.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String match = template.substring(m.start(), m.end());
            String replacement = null;

            if (chavesVariaveisDocumento != null && chavesVariaveisDocumento.containsKey(match)) {
                if (match.equals(CamposComprovanteCredito.CODIGO_BARRA.getId())) {
                    // For CODIGO_BARRA a fixed prefix is put before the document number.
                    replacement = InformacaoDesconto.IiIIiiiiiiIiiI("") + chavesVariaveisDocumento.get(match) + "\n";
                } else {
                    replacement = chavesVariaveisDocumento.get(match);
                }
            } else if (chavesFixas.containsKey(match)) {
                replacement = chavesFixas.get(match);
            }
            // Values are trimmed, and null becomes an empty string. quoteReplacement makes any $
            // or \ in the data count as literal text rather than group references.
            replacement = Matcher.quoteReplacement(replacement != null ? replacement.trim() : "");
            m.appendReplacement(sb, replacement);
        }
        // Copies the template text after the last placeholder, or the whole line when nothing
        // matched.
        m.appendTail(sb);
        return sb.toString();
    }
}
