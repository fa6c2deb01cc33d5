/*
 * Builds a text summary of a customer for the point-of-sale screen: status warnings,
 * identification, address and contact, documents, credit limit, loyalty points, free-form notes
 * and dependents. getInformacoes assembles these sections in a fixed order and hands the
 * dependents block to mostrarDependetes. Credit figures come from escreverLimiteCredito, which
 * getInformacoes calls for the customer and mostrarDependetes calls for each dependent with its
 * own limit. The intended purchase value is stored in a static field by getInformacoes and read
 * later by escreverLimiteCredito, so the shortfall alert always reflects the latest call.
 * decodificar turns an encoded string into text with an XOR keyed on the calling method and class
 * names.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.Cliente;

@SuppressFBWarnings("SBSC_USE_STRINGBUFFER_CONCATENATION")
public class InformacoesCliente {

    /**
     * Written on every call of the five-argument getInformacoes and read only by
     * escreverLimiteCredito to decide whether available credit falls short; being static, every
     * call, from any thread, shares the one value.
     */
    private static BigDecimal valorPretendido;

    /**
     * Private so the class is used only through its static methods.
     */
    private InformacoesCliente() {
    }

    /**
     * Passes no intended value, so for this call escreverLimiteCredito never produces a shortfall
     * alert; HTML colouring is off.
     */
    public static String getInformacoes(Cliente cliente, boolean mostrarNomeCodigo, boolean formatado) {
        return getInformacoes(cliente, mostrarNomeCodigo, formatado, false, null);
    }

    /**
     * Sections are appended in a fixed order and the result is post-processed once at the end when
     * formatado is false; cliente must not be null because its getters are called unconditionally.
     */
    public static String getInformacoes(Cliente cliente, boolean mostrarNomeCodigo, boolean formatado, boolean usarHTML, BigDecimal valorPretendido) {
        InformacoesCliente.valorPretendido = valorPretendido;
        String texto = "";
        if (formatado) { texto += MensagemCupomNaoFiscal.decodificar(""); }
        if (cliente.isFinanceiroAtraso()) { texto += CarregaItemPromocao.decodificar("") + cliente.getMsgFinanceiroAtraso() + MensagemCupomNaoFiscal.decodificar(""); }
        if (cliente.isClienteBloqueado()) { texto += CarregaItemPromocao.decodificar(""); }
        if (cliente.getDataNascimento() != null) {
            LocalDate hoje = DataHoraFactory.getData();
            // Year is ignored: someone born on day 15 of month 3 is flagged on day 15 of month 3
            // of any year.
            if (cliente.getDataNascimento().getDayOfMonth() == hoje.getDayOfMonth() && cliente.getDataNascimento().getMonthValue() == hoje.getMonthValue()) {
                texto += MensagemCupomNaoFiscal.decodificar("");
            }
        }
        // NFC-e ou SAT com cliente sem CPF/CNPJ
        if (PdvControl.getPdvControl().isNfceOuSat() && !cliente.isOffLine()) {
            // Mask characters are removed first, so a value holding only punctuation still counts
            // as missing.
            String cpfClean = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCpfCnpj());
            if (cpfClean.isEmpty()) { texto += CarregaItemPromocao.decodificar(""); }
        }
        // An offline customer gets a fixed marker and never the code and name, whatever
        // mostrarNomeCodigo says.
        if (cliente.isOffLine()) {
            texto += MensagemCupomNaoFiscal.decodificar("");
        } else if (mostrarNomeCodigo) {
            texto += CarregaItemPromocao.decodificar("") + cliente.getCodigo() + MensagemCupomNaoFiscal.decodificar("") + cliente.getNome() + CarregaItemPromocao.decodificar("");
        }
        texto += Util.stringNullOrEmpty(cliente.getRazaoSocial()) ? "" : (MensagemCupomNaoFiscal.decodificar("") + cliente.getRazaoSocial() + CarregaItemPromocao.decodificar(""));
        if (cliente.getEndereco() != null && !(cliente.getEndereco().isEmpty())) {
            texto += MensagemCupomNaoFiscal.decodificar("") + cliente.getEndereco();
            // The house number is printed only together with a non-empty street.
            if (cliente.getNumero() != null && !(cliente.getNumero().isEmpty())) {
                texto += CarregaItemPromocao.decodificar("") + cliente.getNumero();
            }
            texto += MensagemCupomNaoFiscal.decodificar("");
        }
        if (cliente.getComplemento() != null && !(cliente.getComplemento().isEmpty())) {
            texto += CarregaItemPromocao.decodificar("") + cliente.getComplemento() + MensagemCupomNaoFiscal.decodificar("");
        }
        if (cliente.getBairro() != null && !(cliente.getBairro().isEmpty())) {
            texto += CarregaItemPromocao.decodificar("") + cliente.getBairro() + MensagemCupomNaoFiscal.decodificar("");
        }
        if (cliente.getCidade() != null && !(cliente.getCidade().isEmpty())) {
            // The state is appended unchecked whenever the city is present.
            texto += CarregaItemPromocao.decodificar("") + cliente.getCidade() + MensagemCupomNaoFiscal.decodificar("") + cliente.getEstado() + CarregaItemPromocao.decodificar("");
        }
        if (cliente.getTelefone() != null && !(cliente.getTelefone().isEmpty())) {
            texto += MensagemCupomNaoFiscal.decodificar("") + cliente.getTelefone() + CarregaItemPromocao.decodificar("");
        }
        if (cliente.getCpfCnpj() != null && !(cliente.getCpfCnpj().isEmpty())) {
            // The document is passed through ocultarCpfCnpj rather than printed as stored.
            texto += MensagemCupomNaoFiscal.decodificar("") + PdvControl.getPdvControl().ocultarCpfCnpj(cliente.getCpfCnpj()) + CarregaItemPromocao.decodificar("");
            // RG is shown only when a CPF/CNPJ exists; its issue date is added only when set, and
            // a different closing fragment is used when RG is absent.
            if (cliente.getRg() != null && !(cliente.getRg().isEmpty())) {
                texto += MensagemCupomNaoFiscal.decodificar("") + cliente.getRg();
                if (cliente.getRgExpedicao() != null) {
                    texto += CarregaItemPromocao.decodificar("") + Util.formataDataHora(cliente.getRgExpedicao(), MensagemCupomNaoFiscal.decodificar(""));
                }
                texto += CarregaItemPromocao.decodificar("");
            } else {
                texto += MensagemCupomNaoFiscal.decodificar("");
            }

        }

        // Customers from the local base get no credit figures, only a note during a sale.
        if (cliente.isBaseLocal()) {
            OperacaoContexto oc = PdvControl.getPdvControl().getOperacaoContexto();
            // oc is null when no operation is in progress, which skips the note.
            if (oc != null && oc.getOperacao().getTipo() == TipoOperacao.VENDA) {
                texto += CarregaItemPromocao.decodificar("");
            }
        } else {
            // Starts true and is cleared when the selected dependent (id equal to getIdDependente)
            // carries its own limit; then the dependents block shows that limit instead of the
            // parent's. A null getIdDependente matches no dependent, so the parent's limit is
            // shown.
            boolean ocultarLimite = true;
            for (Cliente cliDependente : cliente.getListaDependentesUnico()) {
                Cliente cli = cliDependente;
                if (!cli.getId().equals(cliente.getIdDependente())) {
                    continue;
                }

                // Either a per-payment-form limit map or not inheriting the parent's limit counts
                // as an own limit.
                if (!Util.mapNullOrEmpty(cli.getLimiteCreditoPorFormaPagamento()) || !cli.isUsarLimiteCreditoPai()) {
                    ocultarLimite = false;
                }

            }

            if (ocultarLimite) {
                texto += escreverLimiteCredito(cliente);
            }
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
            // Null or zero points skip the whole loyalty section.
            if (!Util.bigDecimalNullOrZero(cliente.getPontosAcumulados())) {

                String valor = Util.bigDecimal2String(cliente.getPontosAcumulados(), MensagemCupomNaoFiscal.decodificar(""));
                texto += CarregaItemPromocao.decodificar("") + MensagemCupomNaoFiscal.decodificar("") + valor + CarregaItemPromocao.decodificar("");
                CartaoFidelidadeConfiguracao config = cliente.getCartaoFidelidadeConfig();
                // The conversion to money is shown only when points are generated by payment
                // method and the configured points value is non-zero.
                if (config != null && TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO.equals(config.getTipoGeradorPontuacao()) &&
                        !Util.intNullOuZero(config.getPontos())) {
                    BigDecimal pontosReais = CartaoFidelidadeHelper.pontosParaReais(cliente.getPontosAcumulados(), config);
                    texto += MensagemCupomNaoFiscal.decodificar("") +
                            Util.formataNumero(pontosReais, CarregaItemPromocao.decodificar(""), 0) +
                            MensagemCupomNaoFiscal.decodificar("");
                }

            }
        }
        if (!Util.stringNullOrEmpty(cliente.getInformacaoPDV())) {
            // In HTML mode the notes are wrapped with the theme's customer-information colour.
            if (usarHTML) { texto += CarregaItemPromocao.decodificar("") + getHtmlRgb(AparenciaEvdeMex.getTema().getCorInformacoesCliente()) + MensagemCupomNaoFiscal.decodificar(""); }
            texto += CarregaItemPromocao.decodificar("");
            // String.split takes a regular expression, so the delimiter is matched as a pattern;
            // each resulting part is followed by the same separator.
            for (String parte : cliente.getInformacaoPDV().split(MensagemCupomNaoFiscal.decodificar(""))) {
                texto += parte + CarregaItemPromocao.decodificar("");
            }
            if (usarHTML) { texto += MensagemCupomNaoFiscal.decodificar(""); }
        }

        texto += mostrarDependetes(cliente, formatado);

        if (!formatado) {
            // replaceAll is regex-based and runs over the whole text, dependents block included,
            // so plain output loses or replaces every match of the formatting pattern.
            texto = texto.replaceAll(CarregaItemPromocao.decodificar(""), MensagemCupomNaoFiscal.decodificar(""));
        }


        return texto;
    }


    private static String getHtmlRgb(Color color) {
        // The format receives the three colour channels as integers from 0 to 255.
        return String.format(CarregaItemPromocao.decodificar(""), color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Lists dependents only when the configuration flag read here equals 1; otherwise only the
     * leading fragments are returned. With a selected dependent only that one is written; with
     * none selected every dependent is written.
     */
    private static String mostrarDependetes(Cliente cliente, boolean formatado) {
        StringBuilder builder = new StringBuilder();
        if (formatado) { builder.append(MensagemCupomNaoFiscal.decodificar("")); }

        builder.append(CarregaItemPromocao.decodificar(""));
        if (PdvControl.getPdvControl().getConfiguracao().getInt(MensagemCupomNaoFiscal.decodificar("")) == 1) {
            // The header is written only when at least one dependent exists.
            if (!cliente.getListaDependentesUnico().isEmpty()) {
                builder.append(CarregaItemPromocao.decodificar(""));
                builder.append(MensagemCupomNaoFiscal.decodificar(""));
                builder.append(CarregaItemPromocao.decodificar(""));
            }

            for (Cliente dependente : cliente.getListaDependentesUnico()) {
                if (cliente.getIdDependente() != null) {
                    // The loop stops at the first match, so a duplicated id is listed once.
                    if (cliente.getIdDependente().equals(dependente.getId())) {
                        builder.append(MensagemCupomNaoFiscal.decodificar("")).append(dependente.getCodigo())
                                .append(CarregaItemPromocao.decodificar("")).append(dependente.getNome())
                                .append(MensagemCupomNaoFiscal.decodificar(""));

                        // A dependent's own credit lines are written only when it does not inherit
                        // the parent's limit.
                        if (!dependente.isUsarLimiteCreditoPai()) {
                            builder.append(escreverLimiteCredito(dependente));
                            builder.append(CarregaItemPromocao.decodificar(""));
                        }
                        break;
                    }

                } else {
                    // No dependent is selected, so each one is listed in turn.
                    builder.append(MensagemCupomNaoFiscal.decodificar("")).append(dependente.getCodigo())
                            .append(CarregaItemPromocao.decodificar("")).append(dependente.getNome())
                            .append(MensagemCupomNaoFiscal.decodificar(""));
                    if (!dependente.isUsarLimiteCreditoPai()) {
                        builder.append(escreverLimiteCredito(dependente));
                        builder.append(CarregaItemPromocao.decodificar(""));
                    }
                }

            }
        }
        return builder.toString();
    }

    /**
     * Returns an empty string unless the configuration flag read here equals 1. Type 1 shows
     * availability and validity; any other type shows either per-payment-form limits or a single
     * limit, depending on the licensed feature.
     */
    private static String escreverLimiteCredito(Cliente cliente) {
        String texto = "";
        String alerta = "";
        if (PdvControl.getPdvControl().getConfiguracao().getInt(MensagemCupomNaoFiscal.decodificar("")) == 1) {
            if (cliente.getTipoLimiteCredito() == 1) {
                // Zero or negative availability prints nothing for type 1.
                if (cliente.getLimiteCreditoDisponivel().compareTo(BigDecimal.ZERO) > 0) {
                    texto += CarregaItemPromocao.decodificar("") + Util.formataNumero(cliente.getLimiteCreditoDisponivel(), MensagemCupomNaoFiscal.decodificar(""), 0);
                    texto += CarregaItemPromocao.decodificar("") + Util.formataDataHora(cliente.getValidadeLimiteCredito(), MensagemCupomNaoFiscal.decodificar(""));
                }
            } else {
                BigDecimal somaValores = BigDecimal.ZERO;
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
                    // A null or empty map writes nothing at all, not even the debt.
                    if (!Util.mapNullOrEmpty(cliente.getLimiteCreditoPorFormaPagamento())) {
                        StringBuilder strBuilder = new StringBuilder();
                        int cont = 0;

                        // The separator goes before every key except the first and alternates by
                        // count: cont 1 puts the second fragment before the second key, cont 2
                        // puts the first fragment before the third, and so on.
                        for (String key : cliente.getLimiteCreditoPorFormaPagamento().keySet()) {
                            // separador entre formas de pagamento, alternando a cada duas
                            if (cont > 0) {
                                if (cont % 2 == 0) {
                                    strBuilder.append(CarregaItemPromocao.decodificar(""));
                                } else {
                                    strBuilder.append(MensagemCupomNaoFiscal.decodificar(""));
                                }
                            }
                            cont++;
                            // Each amount is rounded to two places with banker's rounding before
                            // summing: 10.005 becomes 10.00 and 10.015 becomes 10.02.
                            somaValores = somaValores.add(cliente.getLimiteCreditoPorFormaPagamento().get(key).setScale(2, BigDecimal.ROUND_HALF_EVEN));
                            strBuilder.append(key).append(CarregaItemPromocao.decodificar(""))
                                    .append(Util.formataNumero(cliente.getLimiteCreditoPorFormaPagamento().get(key), MensagemCupomNaoFiscal.decodificar(""), 0));

                        }

                        if (valorPretendido != null) {
                            // With a sum of 150.00 and an intended 200, falta is -50 and the alert
                            // shows 50; an equal or larger sum shows no alert.
                            BigDecimal falta = somaValores.subtract(valorPretendido);
                            if (falta.compareTo(BigDecimal.ZERO) < 0) {
                                alerta = CarregaItemPromocao.decodificar("") + Util.formataNumero(falta.abs(), MensagemCupomNaoFiscal.decodificar(""), 0) + CarregaItemPromocao.decodificar("");
                            }
                        }
                        // Output order is debt, total limit, alert, then the per-form list built
                        // above.
                        texto += MensagemCupomNaoFiscal.decodificar("") + Util.formataNumero(cliente.getDividaAtiva(), CarregaItemPromocao.decodificar(""), 0) + MensagemCupomNaoFiscal.decodificar("");
                        texto += CarregaItemPromocao.decodificar("") + Util.formataNumero(somaValores, MensagemCupomNaoFiscal.decodificar(""), 0) + CarregaItemPromocao.decodificar("");
                        texto += alerta;
                        texto += strBuilder.toString();
                    }
                } else {
                    texto += MensagemCupomNaoFiscal.decodificar("") + Util.formataNumero(cliente.getValorLimiteCredito(), CarregaItemPromocao.decodificar(""), 0) + MensagemCupomNaoFiscal.decodificar("");
                    texto += CarregaItemPromocao.decodificar("") + Util.formataNumero(cliente.getDividaAtiva(), MensagemCupomNaoFiscal.decodificar(""), 0) + CarregaItemPromocao.decodificar("");
                    // Negative availability is clamped to zero before comparing: -30 with an
                    // intended 20 gives falta -20, so the alert shows 20.
                    somaValores = cliente.getLimiteCreditoDisponivel();
                    if (somaValores.compareTo(BigDecimal.ZERO) < 0) { somaValores = BigDecimal.ZERO; }
                    if (valorPretendido != null) {
                        BigDecimal falta = somaValores.subtract(valorPretendido);
                        if (falta.compareTo(BigDecimal.ZERO) < 0) {
                            alerta = MensagemCupomNaoFiscal.decodificar("") + Util.formataNumero(falta.abs(), CarregaItemPromocao.decodificar(""), 0) + MensagemCupomNaoFiscal.decodificar("");
                        }
                    }
                    texto += CarregaItemPromocao.decodificar("") + Util.formataNumero(somaValores, MensagemCupomNaoFiscal.decodificar(""), 0) + CarregaItemPromocao.decodificar("");
                    texto += alerta;
                }
            }
        }
        return texto;
    }

    /**
     * The argument must be a String, or the cast throws ClassCastException. The key is the
     * caller's method name followed by its class name, so moving a call to another method or class
     * changes the key and the output.
     */
    public static String decodificar(Object codificado) {
        // a chave vem do nome do método e da classe de quem chamou
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        final String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        final int ultimoIndiceChave = chave.length() - 1;
        int chaveReserva = 55;
        final String texto = (String) codificado;
        final int tamanho = texto.length();
        final char[] decodificado = new char[tamanho];
        final int chavePar = 44;
        final int chaveImpar = 21;
        int indiceChave = ultimoIndiceChave;
        int posicao;
        int proxima;
        // percorre de trás para frente, dois caracteres por posição da chave
        for (posicao = proxima = tamanho - 1; posicao >= 0; posicao = proxima) {
            int atual = proxima;
            proxima--;
            decodificado[atual] = (char) (chaveImpar ^ (texto.charAt(atual) ^ chave.charAt(indiceChave)));
            if (proxima < 0) break;
            atual = proxima;
            proxima--;
            decodificado[atual] = (char) (chavePar ^ (texto.charAt(atual) ^ chave.charAt(indiceChave)));
            indiceChave--;
            // The key wraps to its last character when text outruns it.
            if (indiceChave < 0) indiceChave = ultimoIndiceChave;
        }
        return new String(decodificado);
    }
}
