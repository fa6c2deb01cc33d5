/*
 * Produces the fixed-width remittance lines for one carteira. getHeaderCNAB400 yields the header
 * record, and getDetalheCnab400 yields one 400-position detail record per boleto. Each record is
 * filled field by field, left to right, through Registro.add, addComoNumero and addBrancos, so a
 * call's place in the sequence fixes its columns. Anything not overridden, including the nosso
 * número formatting reached through super, comes from the abstract parent carteira. The flag
 * overrides mark the collection as registered and switch off the type-2 detail record.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.Registro;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class CarteiraBradesco9_Unicred extends AbstractCarteiraBradesco {

    public CarteiraBradesco9_Unicred() {
        // The last argument, -(-1) != 0, evaluates to true; the other three are fixed texts handed
        // to the parent constructor.
        super(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), -(-1) != 0);
    }

    @Override
    public boolean isCobrancaRegistrada() {
        // 3 >> 1 is 1, so this always returns true and the collection is treated as registered.
        return 3 >> 1 != 0;
    }

    @Override
    protected String getNumeroDocumento(Boleto boleto, final int tamanho) {
        // Pads the boleto's document number with Util.zeroEsquerda to the width the caller asks
        // for.
        return Util.zeroEsquerda(boleto.getNumeroDocumento(), tamanho);
    }

    @Override
    public String getNossoNumeroBoletoRemessa(final Boleto boleto, final int tamanho) throws UnicoMensagemUsuarioException {
        // Ignores the caller's tamanho: 0x1f & 0x6c is 12, so the parent always formats the nosso
        // número to 12 positions here.
        return super.getNossoNumeroBoletoRemessa(boleto, 0x1f & 0x6c);
    }

    @Override
    public Registro getHeaderCNAB400(final Beneficiario beneficiario, final int sequencial)
            throws UnicoMensagemUsuarioException {
        // 0x2bfd & 0x5592 is 400, the record length. The widths below are 1, 1, 7, 2, 15, 20, 30,
        // 3, 15, six for the ddmmaa date, 7 blanks, 3, 7, 277 blanks and 6, totalling exactly 400,
        // so changing one width without offsetting another shifts every later column.
        Registro registro = new Registro(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 0x2bfd & 0x5592);
        
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 3 ^ 3, -(-1));
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 3 >> 1, 3 >> 1);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 0x4f & 0x37);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), -(-1), 5 >> 1);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                0x5f & 0x2f);
        // The convenio number is written through addComoNumero into 20 positions (0x76 & 0x1d).
        registro.addComoNumero(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(),
                0x76 & 0x1d);
        // The beneficiary name takes 30 positions, since 0x3f & 0x5e is 30.
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), beneficiario.getNome(),
                0x3f & 0x5e);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                -(-3));
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                0x4f & 0x3f);
        // The date comes from DataHoraFactory.getData() at the moment the header is built,
        // formatted as ddmmaa.
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(),
                TipoData.ddmmaa);
        registro.addBrancos(0xf & 0x77);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), -(-3));
        // The caller's sequencial goes into 7 positions (7 & 0x7f), followed by 277 blanks (0x3bb5
        // & 0x455f).
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), sequencial, 7 & 0x7f);
        registro.addBrancos(0x3bb5 & 0x455f);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                0x4e & 0x37);
        return registro;
    }

    @Override
    public Registro getDetalheCnab400(final Beneficiario beneficiario, final Boleto boleto, final int sequencial)
            throws UnicoMensagemUsuarioException {
        // 0x4dd5 & 0x33ba is also 400. Money fields take two size arguments, 11 and 2, while their
        // zero branches use 13. Each branch of an if therefore writes the same total width, the
        // later columns stay put, and counted this way the detail widths reach 400.
        Registro registro = new Registro(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 0x4dd5 & 0x33ba);

        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 3 & 5, 3 & 5);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(),
                -(-5));
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                beneficiario.getDigitoAgencia(), -(-1));
        // The account number takes 12 positions (0x1e & 0x6d); the agency took 5 and each check
        // digit takes 1.
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(),
                0x1e & 0x6d);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                beneficiario.getDigitoContaCorrente(), -(-1));
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 2 & 5, 3 >> 1);
        registro.addComoNumero(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), -(-3));
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 3 >> 2, 0x2f & 0x5d);
        // The company identification fills 25 positions (0x39 & 0x5f), and 25 blanks (0x7b & 0x1d)
        // follow shortly after.
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(),
                0x39 & 0x5f);
        registro.addComoNumero(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), -(-3));
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 2 & 5, 1 ^ 3);
        registro.addBrancos(0x7b & 0x1d);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 3 & 4, -(-1));
        // The penalty flag is 2 when the boleto has a multa and 3 otherwise, one position wide
        // either way, since 5 >> 2 and 3 >> 1 are both 1.
        if (boleto.temMulta()) {
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), -(-2), 5 >> 2);
        } else {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), -(-3), 3 >> 1);
        }
        // The percentage is written whether or not temMulta holds; its two size arguments, 2 and 8
        // (0x7b & 0xc), give the ten positions the 400 total needs.
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), -(-2),
                0x7b & 0xc);
        
        // Both branches write one position (2 ^ 3 and 3 & 5 are 1), so the juros choice changes
        // only the content.
        if (boleto.temJuros()) {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 2 ^ 3);
        } else {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "", 3 & 5);
        }
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), "", 2 ^ 3);
        registro.addBrancos(-(-2));
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(),
                -(-2));
        // The document number goes into 10 positions (0x2e & 0x5b) with the final flag false,
        // since 3 & 4 is 0.
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                boleto.getNumeroDocumento().replace("", ""), 0x2e & 0x5b, (3 & 4) != 0);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(),
                TipoData.ddmmaa);
        // The face value comes from getValorBoletoRemessa with sizes 11 and 2.
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto),
                0x1f & 0x6b, 1 ^ 3);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 2 & 5, 0x5f & 0x2a);
        // The discount flag is 1 when temDesconto holds and 0 otherwise, one position in both
        // cases.
        if (boleto.temDesconto()) {
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), -(-1), -(-1));
        } else {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 3 ^ 3, 3 >> 1);
        }
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(),
                TipoData.ddmmaa);
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 3 >> 2, 1);
        String codigoInstrucao = "";
        if ("".equals(boleto.getCarteira().codigoInstrucaoCobranca(
                boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()))) {
            codigoInstrucao = "";
        }
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), codigoInstrucao, 1);
        // After the one-position instruction code, an empty code zero-fills the 2-position days
        // field; otherwise getDiasInstrucaoCobranca fills those same 2 positions.
        if ("".equals(codigoInstrucao)) {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 0, -(-2));
        } else {
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                    boleto.getDiasInstrucaoCobranca(), 5 >> 1);
        }
        // With juros, the daily interest is written with sizes 11 and 2; without it, a zero fills
        // 13 positions (0x2f & 0x5d), the same span.
        if (boleto.temJuros()) {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(),
                    0xb & 0x7f, 1 ^ 3);
        } else {
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 0, 0x2f & 0x5d);
        }
        // When there is no discount, a 6-position zero (0x66 & 0x1f) and a 13-position zero (0x3f
        // & 0x4d) take the place of the date and value.
        if (boleto.temDesconto()) {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""),
                    boleto.getDataDesconto(), TipoData.ddmmaa);
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(),
                    0x7b & 0xf, 1 ^ 3);
        } else {
            registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 0, 0x66 & 0x1f);
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 0, 0x3f & 0x4d);
        }
        // The nosso número is written numerically in 11 positions (0x5f & 0x2b).
        registro.addComoNumero(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(),
                0x5f & 0x2b);
        registro.addComoNumero(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), 5 >> 1);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto),
                0x5b & 0x2f, 5 >> 1);
        // A two-position payer type chosen by isPessoaJuridica comes before the 14-position
        // document field.
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica()
                ? "" : "", 2);
        if (boleto.getPagador().isPessoaJuridica()) {
            registro.addComoNumero(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
                    boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
        } else {
            // For a non-juridical payer, a fixed text is placed before the CPF, and the result
            // goes through addComoNumero at width 14 just as the CNPJ does.
            registro.addComoNumero(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0,
                    ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).append(boleto.getPagador().getCpfCnpjAlfaNumerico()).toString(), 14);
        }
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
        // Street and bairro are joined with a fixed text into one 40-position field; bairro is
        // also written in its own field below.
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, boleto.getPagador().getEndereco()).append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")).append(boleto.getPagador().getBairro()).toString(),
                40);
        if (!boleto.getPagador().getBairro().isEmpty()) {
            String bairro = boleto.getPagador().getBairro();
            // A bairro longer than 12 characters goes through Util.subString(bairro, 1, 12) before
            // add, and an empty bairro becomes 12 blanks instead.
            if (bairro.length() > 12) {
                bairro = Util.subString(bairro, 1, 12);
            }
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), bairro, 12);
        } else {
            registro.addBrancos(12);
        }
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
        // Cidade gets the same handling with width 20, and an empty city yields 20 blanks.
        if (!boleto.getPagador().getCidade().isEmpty()) {
            String cidade = boleto.getPagador().getCidade();
            if (cidade.length() > 20) {
                cidade = Util.subString(cidade, 1, 20);
            }
            registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), cidade, 20);
        } else {
            registro.addBrancos(20);
        }
        registro.add(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
        // 38 blanks and then the caller's sequencial in 6 positions close the record.
        registro.addBrancos(38);
        registro.add(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), sequencial, 6);
        return registro;
    }

    @Override
    public boolean isGeraCnab400Tipo2() {
        // 3 >> 2 is 0, so this returns false and no type-2 detail record is generated.
        return 3 >> 2 != 0;
    }

}
