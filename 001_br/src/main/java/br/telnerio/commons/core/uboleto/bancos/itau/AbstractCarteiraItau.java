/*
 * Builds boletos for one bank carteira: it assembles the barcode free field, the visible nosso
 * número and beneficiary texts, fixed-width remessa files in CNAB240 or CNAB400, and a list of
 * OcorrenciaRetorno parsed from retorno files. geraRemessa first refills the code tables with
 * populaDiferencasEntreArquivoRemessaEBoleto, then chains the private Registro builders: file
 * header, lote header (CNAB240 only), detail records per boleto, then trailers. It keeps one
 * running record number, which the details write as their sequence and the trailers write as
 * counts. processaRetorno reads every line, checks the record width for the layout, and walks the
 * lines with an iterator; a CNAB240 detail takes two lines. The getTamanho* sizes (agency 4,
 * account 5, carteira 3, nosso número 8) drive all zero padding, so the barcode, the check digits
 * and the visible numbers stay consistent.
 */
package br.telnerio.commons.core.uboleto.bancos.itau;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.Registro;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import evlarix.unimobile.pojo.ProdutoEanRP;

/**
 * Abstract base for concrete carteiras; the constructor only forwards the code, description and
 * registration flag to Carteira.
 */
public abstract class AbstractCarteiraItau extends Carteira {

    public AbstractCarteiraItau(String codigo, String descricao, boolean usaRegistro) {
        super(codigo, descricao, usaRegistro);
    }

    @Override
    public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
        // The free field is built in a fixed order: carteira, nosso número padded to 8, the mod-10
        // digit over agency+account+carteira+nosso número, formatted agency, account padded to 5,
        // the mod-10 digit over agency+account, then a constant suffix. GeradorDeCodigoDeBarras
        // then wraps it into the full barcode string.
        Beneficiario beneficiario = boleto.getBeneficiario();
        StringBuilder campoLivre = new StringBuilder();
        // getCarteiraFormatado may return the boleto's own carteira description without padding,
        // so the free field's length depends on that text as well as on the padded code.
        campoLivre.append(getCarteiraFormatado(boleto));
        campoLivre.append(getNossoNumeroFormatado(boleto));
        // The carteira text is padded to 3 again inside calculeDigitoDaPosicao31. For example,
        // agency "57", account "1234", carteira "175" and nosso número "123" give the digit input
        // "0057" + "01234" + "175" + "00000123", which is 20 digits.
        campoLivre.append(calculeDigitoDaPosicao31(beneficiario.getAgencia(), beneficiario.getContaCorrente(), boleto.getCarteira().getCarteiraFormatado(boleto), boleto.getNossoNumero()));
        campoLivre.append(beneficiario.getAgenciaFormatado());
        campoLivre.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        campoLivre.append(calculeDigitoDaPosicao41(beneficiario.getAgencia(), beneficiario.getContaCorrente()));
        campoLivre.append(ProdutoEanRP.IiIIiiiiiiIiiI(""));
        return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
    }

    @Override
    public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        try {
			// The account is left-padded with zeros to getTamanhoConta (5), so "1234" becomes
			// "01234". Any UnicoMensagemUsuarioException from padding is rethrown with a user
			// message and the original kept as its cause.
			return UtilBoleto.zeroesq(beneficiario.getContaCorrente(),getTamanhoConta());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""), e);
		}
    }

    @Override
    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        // A non-empty carteira description on the boleto takes precedence and is returned as is.
        // Only otherwise is the carteira code zero-padded to 3 digits.
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        }
        try {
			return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(),getTamanhoCarteira());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""),ProdutoEanRP.IiIIiiiiiiIiiI(""), e);
		}
    }

    @Override
    public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        return "";
    }

    @Override
    public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        // This length check runs before padding, so a nosso número longer than 8 characters fails
        // here and is never cut down. "123" passes and becomes "00000123".
        if(boleto.getNossoNumero().length() > this.getTamanhoNossoNumero()){
            throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI("")); 
        }
        return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
    }

    @Override
    public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
        // Uses the same digit routine and inputs as the barcode position, so the digit printed
        // next to the nosso número always matches the one inside the barcode.
        return Integer.toString(calculeDigitoDaPosicao31(boleto.getBeneficiario().getAgencia(), boleto.getBeneficiario().getContaCorrente(), boleto.getCarteira().getCarteiraFormatado(boleto), boleto.getNossoNumero()));
    }

    @Override
    public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
        // The visible nosso número is the carteira text, the 8-digit nosso número and its check
        // digit joined in that order.
        StringBuilder nossoNumeroVisivel = new StringBuilder();
        nossoNumeroVisivel.append(boleto.getCarteira().getCarteiraFormatado(boleto));
        nossoNumeroVisivel.append("");
        nossoNumeroVisivel.append(getNossoNumeroFormatado(boleto));
        nossoNumeroVisivel.append("");
        nossoNumeroVisivel.append(getDigitoNossoNumero(boleto));
        return nossoNumeroVisivel.toString();
    }

    @Override
    public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        // The visible beneficiary is the formatted agency, the account padded to 5 and the account
        // digit, in that order.
        StringBuilder beneficiarioVisivel = new StringBuilder();
        beneficiarioVisivel.append(beneficiario.getAgenciaFormatado());
        beneficiarioVisivel.append("");
        beneficiarioVisivel.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
        beneficiarioVisivel.append("");
        beneficiarioVisivel.append(beneficiario.getDigitoContaCorrente());
        return beneficiarioVisivel.toString();
    }

    /**
     * Each part is zero-padded to its configured size, giving 4+5+3+8 = 20 digits before the
     * mod-10 digit is computed. Padding failures propagate to the caller as
     * UnicoMensagemUsuarioException.
     */
    private int calculeDigitoDaPosicao31(String agencia, String contaCorrente, String carteira, String nossoNumero) throws UnicoMensagemUsuarioException {
        StringBuilder posicaoDigito31 = new StringBuilder();
        posicaoDigito31.append(UtilBoleto.zeroesq(agencia, getTamanhoAgencia()));
        posicaoDigito31.append(UtilBoleto.zeroesq(contaCorrente, getTamanhoConta()));
        posicaoDigito31.append(UtilBoleto.zeroesq(carteira, getTamanhoCarteira()));
        posicaoDigito31.append(UtilBoleto.zeroesq(nossoNumero, getTamanhoNossoNumero()));
        return getGeradorDeDigito().geraDigitoMod10(posicaoDigito31.toString());
    }

    /**
     * Only agency (4) and account (5) go in, so this digit checks 9 digits and does not change
     * with the boleto.
     */
    private int calculeDigitoDaPosicao41(String agencia, String contaCorrente) throws UnicoMensagemUsuarioException {
        StringBuilder posicaoDigito41 = new StringBuilder();
        posicaoDigito41.append(UtilBoleto.zeroesq(agencia, getTamanhoAgencia()));
        posicaoDigito41.append(UtilBoleto.zeroesq(contaCorrente, getTamanhoConta()));
        return getGeradorDeDigito().geraDigitoMod10(posicaoDigito41.toString());
    }

    @Override
    public LayoutArquivo[] getLayoutsArquivo() {
        // Both layouts are offered, and geraRemessa and processaRetorno branch on exactly these
        // two values.
        return new LayoutArquivo[] {LayoutArquivo.CNAB240, LayoutArquivo.CNAB400};
    }

    @Override
    public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codificacaoRemessaComunicacao, Beneficiario beneficiario, List<Boleto> boletos, int numeroArquivo) throws UnicoMensagemUsuarioException {
        // This call must come first, because it clears and refills the especie, instrução and
        // moeda tables that codigoEspecie and codigoInstrucaoCobranca read while the details are
        // written. The instrução codes differ between layouts.
        this.populaDiferencasEntreArquivoRemessaEBoleto(layout);
        // A single timestamp is taken so that the CNAB240 file header and lote header carry the
        // same date.
        LocalDateTime now = DataHoraFactory.getDataHora();
        ArquivoRemessa arquivo = new ArquivoRemessa(codificacaoRemessaComunicacao);
        arquivo.add(getHeaderArquivo(layout, beneficiario, numeroArquivo, now));
        if(layout.equals(LayoutArquivo.CNAB240)){
          arquivo.add(getHeaderLote(beneficiario, now, numeroArquivo));
        }
        // CNAB400 starts at 1 because its header is record 1. CNAB240 starts at 0 and counts only
        // detail segments inside the lote. With k boletos in CNAB240 the loop ends at 3k, for
        // example P=1, Q=2, R=3, then P=4, Q=5, R=6 for two boletos.
        int numeroRegistro = layout.equals(LayoutArquivo.CNAB240) ? 0 : 1;
        for (Boleto boleto : boletos) {
            numeroRegistro++;
            if(layout.equals(LayoutArquivo.CNAB240)){
              arquivo.add(getSegmentoP(beneficiario, boleto, numeroRegistro));
              numeroRegistro++;
              // The post-increment gives Q the current number and leaves the counter one higher,
              // so R is numbered right after Q.
              arquivo.add(getSegmentoQ(boleto, numeroRegistro++));
              arquivo.add(getSegmentoR(boleto, numeroRegistro));
            }else{
              // In CNAB400 each boleto takes one main detail, plus an optional type-2 record when
              // there is multa and an optional bolecode record. Each extra record advances the
              // counter. Example: two boletos, the first with multa, give details 2 and 4 and a
              // type-2 record at 3.
              arquivo.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
              if(boleto.temMulta()){
                numeroRegistro++;
                arquivo.add(getDetalheTipo2Cnab400(beneficiario, boleto, numeroRegistro));
              }
              // The bolecode record is added only when the boleto's movement code equals the value
              // from this call, the beneficiary has a Pix key, and that key differs from the
              // beneficiary's alphanumeric CNPJ.
              if((boleto.getCodigoMovimentoRemessa().equals(Cabecalho.IiIIiiiiiiIiiI("")))
                      && !Util.stringNullOrEmpty(beneficiario.getChavePix())
                      && !beneficiario.getChavePix().equals(beneficiario.getCnpjAlfaNumerico())){
                numeroRegistro++;
                arquivo.add(getDetalheBolecode(beneficiario, numeroRegistro));
              }
            }
        }
        if(layout.equals(LayoutArquivo.CNAB240)){
          // The lote count is the 3k segments plus the lote header and lote trailer; two boletos
          // give 8.
          arquivo.add(getTrailerLote(numeroRegistro + 2));
        }
        // CNAB240 adds the file header, lote header, lote trailer and file trailer (3k+4, so 10
        // for two boletos). CNAB400 adds only the trailer itself, so the trailer's count also
        // serves as its own sequence number, for example 5 in the two-boleto example.
        arquivo.add(getTrailerArquivo(layout, numeroRegistro + (layout.equals(LayoutArquivo.CNAB240) ? 4 : 1)));
        // ArquivoRemessa was created with the requested encoding, and its byte stream holds every
        // record in the order it was added.
        return arquivo.getByteArrayOutputStream();
    }

    @Override
    public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario, ByteArrayInputStream arquivoRetorno) throws UnicoMensagemUsuarioException {
        // The three resource bundles supply text for the return codes. The names of the occurrence
        // and motivo bundles get a suffix chosen by layout.
        List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
        ResourceBundle rbCnab = ResourceBundle.getBundle(ProdutoEanRP.IiIIiiiiiiIiiI(""));
        ResourceBundle rbCodigoOcorrencia = ResourceBundle.getBundle(Cabecalho.IiIIiiiiiiIiiI("") + (layout.equals(LayoutArquivo.CNAB240) ? ProdutoEanRP.IiIIiiiiiiIiiI("") : Cabecalho.IiIIiiiiiiIiiI("")));
        ResourceBundle rbMotivo = ResourceBundle.getBundle(ProdutoEanRP.IiIIiiiiiiIiiI("") + (layout.equals(LayoutArquivo.CNAB400) ? Cabecalho.IiIIiiiiiiIiiI("") : ProdutoEanRP.IiIIiiiiiiIiiI("")));
        // All lines are read up front; the CNAB400 branch looks ahead with linhas.get, so it needs
        // random access to the list.
        List<String> linhas = UtilBoleto.leArquivo(arquivoRetorno);
        if(layout.equals(LayoutArquivo.CNAB240)){
          // Lines are validated against the layout width, 240 or 400, along with other
          // layout-specific arguments, before any field is read.
          UtilBoleto.validaArquivo(linhas, 240, Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 1, Cabecalho.IiIIiiiiiiIiiI(""));
        }else{
          UtilBoleto.validaArquivo(linhas, 400, ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 77, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        }
        String codigoBeneficiario = null;
        int contadorLinhas = 0;
        Iterator<String> iterator = linhas.iterator();
        while (iterator.hasNext()) {
            contadorLinhas++;
            String linha = iterator.next();
            if(layout.equals(LayoutArquivo.CNAB240)){
              if (contadorLinhas == 1) {
                codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
                continue;
              } else if (contadorLinhas == 2) {
                continue;
              } else if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
                return ocorrencias;
              }
              
              OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

              // The two positions enclose a 2-character code (18 - 16). parseInt throws
              // NumberFormatException if those characters are not digits.
              int codigoOcorrencia_pos1 = 16;
              int codigoOcorrencia_pos2 = 18;
              int valorTaxa_pos1 = 199;
              int valorDocumento_pos1 = 82;

              ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 5));
              ocorrencia.setBanco(UtilBoleto.getString(linha, 1, 3));
              ocorrencia.setCarteira(UtilBoleto.getString(linha, 58, 1));
              ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
              ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
              ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
              ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
              // Motivos are looked up with the occurrence code and the 10 characters read at
              // position 214.
              ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(rbCodigoOcorrencia, ocorrencia.getCodigoOcorrencia(), rbMotivo, UtilBoleto.getString(linha, 214, 10)));
              ocorrencia.setNomePagador(UtilBoleto.getString(linha, 149, 40));
              // The position and length of the nosso número come from the beneficiary-aware
              // helpers, called with 38 and 20.
              ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), getTamanhoNossoNumeroRetorno(beneficiario, 20)));
              ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
              ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
              ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, valorDocumento_pos1, 13, 2));
              ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, valorTaxa_pos1, 13, 2));
              int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, codigoOcorrencia_pos1, codigoOcorrencia_pos2 - codigoOcorrencia_pos1));
              // o detalhe continua na linha seguinte
              linha = iterator.next();

              BigDecimal valorPago = BigDecimal.ZERO;
              // Only codes 6 to 10 inclusive read a paid amount. For any other code valorPago
              // stays zero, so setPagamento below becomes false.
              if (codigoOcorrencia >= 6 && codigoOcorrencia <= 10) {
                valorPago = UtilBoleto.getValor(linha, 78, 13, 2);
              }
              // The occurrence and credit dates and every amount below come from the second line,
              // not from the one read above.
              ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
              ocorrencia.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
              ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, 2));
              ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 48, 13, 2));
              ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 63, 13, 2));
              ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 18, 13, 2));
              // CNAB240 does not read a multa amount and always records zero.
              ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
              //Valor outras despesas
              ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(linha, 108, 13, 2));
              ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 123, 13, 2));
              ocorrencia.setValorPago(valorPago);
              // Pagamento is true exactly when the paid amount is above zero.
              ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0);
              ocorrencias.add(ocorrencia);
            } else if (linha.startsWith("")) {

              // Each start/end pair gives the field's position and length (end - start). For
              // example, the título amount spans 164 - 153 = 11 digits, the last 2 of which are
              // decimals.
              int inicioCodigoOcorrencia = 109;
              int finalCodigoOcorrencia = 111;
              int inicioValorTitulo = 153;
              int finalValorTitulo = 164;
              int inicioValorTarifa = 176;
              int finalValorTarifa = 187;
              int inicioValorPago = 254;
              int finalValorPago = 265;
              int inicioValorPagoMulta = 267;
              int finalValorPagoMulta = 278;
              int inicioValorJuros = 280;
              int finalValorJuros = 291;
              int inicioDesconto = 241;
              int finalDesconto = 252;
              int inicioIOF = 215;
              int finalIOF = 226;
              int inicioAbatimento = 228;
              int finalAbatimento = 239;

              // The code is 2 characters (111 - 109). parseInt fails on non-digits, as in CNAB240.
              int codigo = Integer.parseInt(UtilBoleto.getString(linha, inicioCodigoOcorrencia, finalCodigoOcorrencia - inicioCodigoOcorrencia));

              BigDecimal valorTitulo = UtilBoleto.getValor(linha, inicioValorTitulo, finalValorTitulo - inicioValorTitulo, 2);

              BigDecimal valorDesconto = UtilBoleto.getValor(linha, inicioDesconto, finalDesconto - inicioDesconto, 2);

              BigDecimal valorTaxa = UtilBoleto.getValor(linha, inicioValorTarifa, finalValorTarifa - inicioValorTarifa, 2);

              BigDecimal valorPago = BigDecimal.ZERO;
              // The multa amount is read for every code, but it only adds to valorPago through the
              // adjustment below.
              BigDecimal valorPagoMulta = UtilBoleto.getValor(linha, inicioValorPagoMulta, finalValorPagoMulta - inicioValorPagoMulta, 2);
              if (codigo >= 6 && codigo <= 10) {
                valorPago = UtilBoleto.getValor(linha, inicioValorPago, finalValorPago - inicioValorPago, 2);
              }

              // Ajusta o valor pago quando houve pagamento
              if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                if (valorTitulo.compareTo(valorTaxa) == -1) {
                  valorPago = valorTitulo;
                  valorPago = valorPago.add(valorPagoMulta);

                } else {
                  valorPago = valorPago.add(valorTaxa);
                }
              }
              // This runs whether or not there was a payment. When título equals desconto,
              // valorPago takes the desconto value, so a non-zero result marks the occurrence as
              // pagamento even for codes outside 6 to 10.
              if (valorTitulo.compareTo(valorDesconto) == 0) {
                valorPago = valorDesconto;
              }

              // Code 9 runs last and overrides both earlier rules with the full título amount.
              if (codigo == 9) {
                valorPago = valorTitulo;
              }

              OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

              ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 4));
              ocorrencia.setBanco(UtilBoleto.getString(linha, 166, 3));
              ocorrencia.setCarteira(UtilBoleto.getString(linha, 83, 3));
              ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
              // The stored code is the same 2 characters that were parsed above, kept as text for
              // the bundle lookup.
              ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, inicioCodigoOcorrencia, 2));
              ocorrencia.setDataCredito(UtilBoleto.getData(linha, 296, TipoData.ddmmaa));
              ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
              ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
              // The motivo text (7 characters at 378) has every match of the pattern from this
              // call removed before the lookup. The CNAB bundle and the 2 characters at 393 are
              // passed along for the lookup.
              ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(rbCodigoOcorrencia, UtilBoleto.getString(linha, inicioCodigoOcorrencia, finalCodigoOcorrencia - inicioCodigoOcorrencia), rbMotivo, UtilBoleto.getString(linha, 378, 385 - 378).replaceAll(Cabecalho.IiIIiiiiiiIiiI(""), ""), rbCnab, UtilBoleto.getString(linha, 393, 2)));
              ocorrencia.setNomePagador(UtilBoleto.getString(linha, 325, 30));

              // Same helper pattern as CNAB240, here called with 127 and 8.
              ocorrencia.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 127), getTamanhoNossoNumeroRetorno(beneficiario, 8)));
              ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 5));
              ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
              ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, inicioAbatimento, finalAbatimento - inicioAbatimento, 2));
              ocorrencia.setValorDesconto(valorDesconto);
              ocorrencia.setValorDocumento(valorTitulo);
              ocorrencia.setValorIOF(UtilBoleto.getValor(linha, inicioIOF, finalIOF - inicioIOF, 2));
              ocorrencia.setValorMultaPaga(valorPagoMulta);
              // The field read at 280 to 291 goes into outros acréscimos, while juros pago and
              // outras despesas are always zero in this layout.
              ocorrencia.setValorJurosPago(BigDecimal.ZERO);
              ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
              ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, inicioValorJuros, finalValorJuros - inicioValorJuros, 2));
              ocorrencia.setValorPago(valorPago);
              ocorrencia.setValorTaxaCobranca(valorTaxa);
              ocorrencia.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0);
              ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 38, 63 - 38));
              // a linha seguinte pode trazer o bloco Pix
              if (linhas.size() > contadorLinhas && isPossuiBlocoPixRetornoCnab400(linhas.get(contadorLinhas), "")) {
                // The QR code URL is the 390 characters starting at position 2 of that next line.
                ocorrencia.setUrlQrCode(UtilBoleto.getString(linhas.get(contadorLinhas), 2, 390));
                ocorrencia.setUrlQrCodeCompleta(true);
              }
              ocorrencias.add(ocorrencia);
            }
        }

        // Reached after every line is processed; the CNAB240 branch can return earlier from inside
        // the loop.
        return ocorrencias;
    }

    /**
     * These package-private hooks feed fields of the CNAB400 detail; subclasses in the same
     * package can override them.
     */
    String getCodigoCarteiraParaArquivoRemessa() {
        return ProdutoEanRP.IiIIiiiiiiIiiI("");
    }

    String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
        return boleto.getNumeroDoDocumento();
    }

    /**
     * Instruction days are written as a 2-digit field. Without an instrução de cobrança the value
     * is 0.
     */
    int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
        if (boleto.temInstrucaoCobranca()) {
            return boleto.getDiasInstrucaoCobranca();
        }
        return 0;
    }

    @Override
    public String[] getLocalPagamentoDefault() {
        // The default payment location is two lines, each taken from its own call.
        String[] localPagamento = new String[2];
        localPagamento[0] = Cabecalho.IiIIiiiiiiIiiI("");
        localPagamento[1] = ProdutoEanRP.IiIIiiiiiiIiiI("");
        return localPagamento;
    }

    @Override
    public String[] getInstrucaoDefault() {
        // No default instructions: an empty array, not null.
        return new String[]{};
    }

    /**
     * These sizes control every zero-pad in this class. Changing one changes the digit inputs, the
     * barcode free field and the visible numbers all together.
     */
    @Override
    public int getTamanhoAgencia() {
        return 4;
    }

    @Override
    public int getTamanhoConta() {
        return 5;
    }

    @Override
    public int getTamanhoCarteira() {
        return 3;
    }

    @Override
    public int getTamanhoVariacao() {
        // A carteira with no variação or convênio reports width 0 for both.
        return 0;
    }

    @Override
    public int getTamanhoConvenio() {
        return 0;
    }

    @Override
    public int getTamanhoNossoNumero() {
        return 8;
    }

    /**
     * Returns null; geraCodigoDeBarrasPara here builds the free field itself and does not call
     * this method.
     */
    @Override
    public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * A null layout returns at once, leaving the tables as they were. Otherwise the tables are
     * cleared before they are refilled, so codes from an earlier layout cannot linger.
     */
    @Override
    public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout) {
        if (layout == null) {
            return;
        }
        this.clearEspecieDocumento();
        this.clearInstrucaoCobranca();
        this.clearMoeda();

        // The movement code table is filled first, and four entries are then set explicitly with
        // putCodigoMovimento at the end.
        this.populaCodigosMovimentoRemessa();
        this.putMoeda(Moeda.REAL, Cabecalho.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.CT, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.DM, "");
        this.putEspecieDocumento(EspecieDocumento.DMI, "");
        this.putEspecieDocumento(EspecieDocumento.DS, Cabecalho.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.DSI, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.LC, Cabecalho.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.ME, "");
        this.putEspecieDocumento(EspecieDocumento.ND, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.NP, "");
        this.putEspecieDocumento(EspecieDocumento.NS, Cabecalho.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.RC, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        this.putEspecieDocumento(EspecieDocumento.OUTROS, Cabecalho.IiIIiiiiiiIiiI(""));

        // CNAB240 maps only three instructions, while CNAB400 adds DEVOLVER, NAO_RECEBER and
        // NEGATIVACAO_EXPRESSA, for six in total.
        if(layout.equals(LayoutArquivo.CNAB240)){
          this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
          this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
          this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
        }else{
          this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, ProdutoEanRP.IiIIiiiiiiIiiI(""));
          this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, Cabecalho.IiIIiiiiiiIiiI(""));
          this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, ProdutoEanRP.IiIIiiiiiiIiiI(""));
          this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, Cabecalho.IiIIiiiiiiIiiI(""));
          this.putInstrucaoCobranca(InstrucaoCobranca.NAO_RECEBER, ProdutoEanRP.IiIIiiiiiiIiiI(""));
          this.putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_EXPRESSA, Cabecalho.IiIIiiiiiiIiiI(""));
        }
        this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
        this.putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, ProdutoEanRP.IiIIiiiiiiIiiI(""));
        this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, Cabecalho.IiIIiiiiiiIiiI(""));
        this.putCodigoMovimento(CodigoMovimentoRemessa.NAO_PROTESTAR, ProdutoEanRP.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Each add(name, value, size) appends one fixed-width field. The CNAB240 widths sum to exactly
     * 240: 3+4+1+9+1+14+20+1+4+1+7+5+1+1+30+30+10+1, plus 8 for the date and 6 for the time, plus
     * 6+3+5+54+3+12.
     */
    private Registro getHeaderArquivo(LayoutArquivo layout, Beneficiario beneficiario, int numeroArquivo, LocalDateTime now) throws UnicoMensagemUsuarioException{
      if(layout.equals(LayoutArquivo.CNAB240)){
        Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 341 ,3);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 4);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 1);
        registro.addBrancos(9);
        // The inscription type is 2 when the beneficiary's document is a CNPJ and 1 otherwise; the
        // same rule is used in the lote header.
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj())? 2:1), 1);
        registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
        registro.addBrancos(20);
        registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
        registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
        registro.addBrancos(1);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 7);
        registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 5);
        registro.addBrancos(1);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 30);
        registro.addBrancos(10);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), "", 1);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), now, TipoData.ddmmaaaa);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), now, TipoData.hhmmss);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), numeroArquivo, 6);
        // The layout version falls back to the value from this call when the beneficiary has none.
        registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ? ProdutoEanRP.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutArquivo(), 3);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 5);
        registro.addBrancos(54);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 3);
        registro.addBrancos(12);
        return registro;
      }else{
        // The CNAB400 widths sum to 400: 1+1+7+2+15+4+2+5+1+8+30+3+15, plus 6 for the date, plus
        // 294 blanks and the 6-digit sequence 1. That sequence matches geraRemessa starting its
        // counter at 1.
        Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),400);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 1);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 1);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 7);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 1, 2);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 15);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getAgenciaFormatado(), 4);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 2);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 5);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
        registro.addBrancos(8);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 3);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 15);
        // This date is read from DataHoraFactory.getData() here rather than from the shared
        // timestamp passed in.
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa).addBrancos(294).add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 1, 6);
        return registro;
      }
    }
    
    /**
     * Lote header for CNAB240; its widths sum to 240. It writes lote number 1, the same lote every
     * segment and the lote trailer use, and numeroArquivo here takes 8 digits against 6 in the
     * file header.
     */
    private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime now, int numeroArquivo) throws UnicoMensagemUsuarioException{
      Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 341, 3);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 4);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 1, 1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 1); 
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 2);
      registro.addBrancos(2);
      // The lote layout version falls back to the value from this call when the beneficiary has
      // none.
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), (UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ? Cabecalho.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote()), 3);
      registro.addBrancos(1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), (CPFCNPJ.isCNPJ(beneficiario.getCnpj())? 2:1), 1);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
      registro.addBrancos(20);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
      registro.addBrancos(1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 7);
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 5);
      registro.addBrancos(1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
      registro.addBrancos(80);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numeroArquivo, 8); 
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), now, TipoData.ddmmaaaa);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 8);
      registro.addBrancos(33);
      return registro;
    }
    
    /**
     * Segment P holds the título data. numeroRegistro is its sequence inside the lote, and the
     * movement code, nosso número and amounts come from the boleto.
     */
    private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException{
      Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 341, 3);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 4);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 3, 1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.addBrancos(1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
      registro.addBrancos(1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 7);
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 5);
      registro.addBrancos(1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getCodigo(), 3);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 8);
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), " ", 1);
      registro.addBrancos(8);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 5);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
      registro.addBrancos(5);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 13, 2);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);      
      // The especie code comes from the table filled by
      // populaDiferencasEntreArquivoRemessaEBoleto; without that earlier call the lookup would use
      // whatever the table held before.
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2); 
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);     
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);  
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), "", 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);      
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);      
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 15);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);     
      // The instruction code is looked up from the boleto's coded instruction and its
      // InstrucaoCobranca, again using the table filled for the current layout.
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 1);      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);  
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 2);
      registro.addBrancos(13);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      return registro;
    }
    
    /**
     * Segment Q holds the pagador and the optional sacador avalista; its widths sum to 240.
     */
    private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException{
      Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 3);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 4);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.addBrancos(1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
      // Person type is 2 for a legal entity and 1 otherwise.
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica() ? 2 : 1), 1);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 30);
      registro.addBrancos(10);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
      
      SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
      // Without a sacador avalista the type is 0 and the document and name are empty, so the
      // record keeps its full width.
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), (sacadorAvalista == null ? 0 : (sacadorAvalista.isPessoaJuridica() ? 2 : 1)), 1);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "" , 30);
      registro.addBrancos(10);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 3);
      registro.addBrancos(28);
      return registro;
    }
    
    /**
     * Segment R holds the multa; its widths sum to 240. The two discount blocks before the multa
     * are filled with zeros.
     */
    private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException{
      Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 3);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 4);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 1);
      registro.addBrancos(1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
      
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), "", 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 8);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 15);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 8);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 15);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 1);

      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
      
      // The multa value is passed as its BigDecimal text into a 15-position numeric field.
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getValorMulta().toString(), 15);
      registro.addBrancos(10);
      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 40);
      
      registro.addBrancos(60);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 8);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 8);
      registro.addBrancos(1);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 12);
      registro.addBrancos(2);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), "", 1);
      registro.addBrancos(9);
      return registro;
    }
    
    /**
     * Main CNAB400 detail. It ends with numeroRegistro in 6 digits, the counter that geraRemessa
     * advances per record.
     */
    private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException{
    	Registro registro = new Registro(ProdutoEanRP.IiIIiiiiiiIiiI(""),400);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 1);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 2, 2);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getAgenciaFormatado(), 4).add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 2);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 5).add(ProdutoEanRP.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
      registro.addBrancos(4); 
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 4); 
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25, false);
      
      // The nosso número goes through the boleto's carteira formatter, which rejects values longer
      // than 8 characters.
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getCarteira().getNossoNumeroFormatado(boleto), 8); 
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 13);
      registro.addComoNumero(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getCarteira().getCarteiraFormatado(boleto), 3);
      registro.addBrancos(21);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getCodigoCarteiraParaArquivoRemessa(), 1);
		registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getNumeroDocumentoParaArquivoRemessa(boleto), 10, false);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 11, 2);      
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 341 , 3);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 5);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);      
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);      
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2).add(Cabecalho.IiIIiiiiiiIiiI(""), this.getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);    
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);      
      
      // Without a desconto, the date and amount are still written as zeros so that the following
      // fields keep their positions.
      if (boleto.temDesconto()) {
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
      } else {
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 6);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);
      } 
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);

      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 11, 2);

      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
      registro.addComoNumero(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 30).addBrancos(10);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8).add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);      
      // Without a sacador avalista the name is written empty, and the fields that follow are still
      // appended.
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome() : "", 30).addBrancos(4).add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 6);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), this.getQuantidadeDiasParaArquivoRemessa(boleto), 2).addBrancos(1).add(ProdutoEanRP.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
   return registro;
    }
    
    /**
     * Type-2 record, written only when the boleto has multa; it carries the multa date and amount
     * followed by blanks and the sequence number.
     */
    private Registro getDetalheTipo2Cnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException{
    	Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),400);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 2, 1);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 1, 1);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), boleto.getDataMulta(false), TipoData.ddmmaaaa);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 11, 2);
        registro.addBrancos(371);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
    	return registro;
    }

	/**
	 * Bolecode record: the Pix key goes in a 77-position field, and longer keys are cut to 77
	 * first. Its widths sum to 400: 1+77+64+252+6.
	 */
	private Registro getDetalheBolecode(Beneficiario beneficiario, int numeroRegistro) throws UnicoMensagemUsuarioException {
	  String chavePix = beneficiario.getChavePix();
	  if(beneficiario.getChavePix().length() > 77){
		  chavePix = Util.substringSePossivel(beneficiario.getChavePix(), 77);
	  }
	  Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),400);
	  registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 3, 1);
	  registro.add(Cabecalho.IiIIiiiiiiIiiI(""), chavePix, 77);
	  registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), "", 64);
	  registro.addBrancos(252);
	  registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
	  return registro;
	}
    
    /**
     * The lote trailer carries the count passed in (3k+2 from geraRemessa) and zero totals; its
     * widths sum to 240.
     */
    private Registro getTrailerLote(int numerRegistros) throws UnicoMensagemUsuarioException{
      Registro registro = new Registro(ProdutoEanRP.IiIIiiiiiiIiiI(""),240);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 3);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI(""), 4);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), "", 1);
      registro.addBrancos(9);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), numerRegistros, 6);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 6);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 17);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 6);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 17);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 6);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 17);
      registro.add(Cabecalho.IiIIiiiiiiIiiI(""), 0, 6);
      registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 17);
      registro.addBrancos(8);
      registro.addBrancos(117);
      return registro;
    }

    /**
     * The CNAB240 trailer writes 1 lote and the total record count, with widths summing to 240.
     * The CNAB400 trailer is type 9, 393 blanks and the count, which is 400 in all.
     */
    private Registro getTrailerArquivo(LayoutArquivo layout, int numerRegistros) throws UnicoMensagemUsuarioException{
      if(layout.equals(LayoutArquivo.CNAB240)){
        Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),240);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 3);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 4);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 1);
        registro.addBrancos(9);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 1, 6);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numerRegistros, 6);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 0, 6);
        registro.addBrancos(205);
        return registro;
      }else{
        Registro registro = new Registro(Cabecalho.IiIIiiiiiiIiiI(""),400);
        registro.add(ProdutoEanRP.IiIIiiiiiiIiiI(""), 9, 1);
        registro.addBrancos(393);
        registro.add(Cabecalho.IiIIiiiiiiIiiI(""), numerRegistros, 6);
        return registro;
      }
    }

    /**
     * The file name is a prefix, the file number zero-padded to 6 digits and a suffix; 42 gives
     * "000042" in the middle.
     */
    @Override
    public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroArquivo, String codigoBancoComDv, int tipoNegociacao, LayoutArquivo layout) throws UnicoMensagemUsuarioException {
    	StringBuilder nomeArquivo = new StringBuilder();
    	nomeArquivo.insert(0, ProdutoEanRP.IiIIiiiiiiIiiI(""));
    	nomeArquivo.append(UtilBoleto.zeroesq(String.valueOf(numeroArquivo), 6));
    	nomeArquivo.append(Cabecalho.IiIIiiiiiiIiiI(""));    	
    	return nomeArquivo.toString();
    }

    
}
