/*
 * Supplies the newer Daycoval boleto rules shared by its wallets: the barcode free field, the
 * printed nosso número, its mod-10 check digit and the remittance file name. The barcode and the
 * printed number both obtain their digit through getDigitoNossoNumero, so the digit embedded in
 * the barcode and the one shown on the slip come from the same calculation. Subclasses only pass
 * constructor values.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.GeradorDeDigitoPadrao;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import java.time.LocalDate;

public abstract class AbstractCarteiraDaycovalNovo extends AbstractCarteiraDaycoval {
	
	public AbstractCarteiraDaycovalNovo(String nomeCarteira, String codigoCarteira, String variacao,
			boolean cobrancaRegistrada) {
		super(nomeCarteira, codigoCarteira, variacao, cobrancaRegistrada);
	}

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		Beneficiario beneficiario = boleto.getBeneficiario();
		StringBuilder strCodigoDeCobranca = new StringBuilder();
		strCodigoDeCobranca.append(beneficiario.getAgenciaFormatado(getTamanhoAgencia()));
		strCodigoDeCobranca.append(getCarteiraFormatadoApenasCodigo(boleto));
		strCodigoDeCobranca.append(UtilBoleto.zeroesq(beneficiario.getCodigoOperacao(), 7));
		strCodigoDeCobranca.append(UtilBoleto.zeroesq(getNossoNumeroFormatado(boleto), 10));
		strCodigoDeCobranca.append(getDigitoNossoNumero(boleto));
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(strCodigoDeCobranca);
	}
	
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		return new StringBuilder()
				.insert(0, boleto.getBeneficiario().getAgenciaFormatado())
				.append(boleto.getBeneficiario().getDigitoAgencia())
				.append("")
				.append(getCarteiraFormatado(boleto))
				.append("")
				.append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 10))
				.append("")
				.append(getDigitoNossoNumero(boleto))
				.toString();
	}

	@Override
	public int getTamanhoCarteira() {
		return 3;
	}
	
	@Override
	public int getTamanhoNossoNumero() {
		return 8;
	}
	
	@Override
	public int getCodigoRemessa(Boleto boleto) {
		int nCodRemessa = 6;
		return nCodRemessa;
	}
	
	@Override
	public boolean isInformaOutrosDetalhesCnab400() {
		return false;
	}
	
	@Override
	public boolean verificaSeInformaNossoNumero() {
		return false;
	}
	
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		int calculaDigitoVerificadorNossoNumero = calculaDigitoVerificadorNossoNumero(boleto.getBeneficiario().getAgencia(),
				getCarteiraFormatado(boleto), boleto.getNossoNumero());

		return String.valueOf(calculaDigitoVerificadorNossoNumero);
	}

	/**
	 * Joins the agency, wallet and nosso número at widths 4, 3 and 10 and takes the mod-10 digit
	 * of that string from GeradorDeDigitoPadrao. The wallet passed in is the getCarteiraFormatado
	 * text, not the bare code used in the barcode.
	 */
	private int calculaDigitoVerificadorNossoNumero(String agencia, String carteira, String nossoNumero)
			throws UnicoMensagemUsuarioException {
		
		StringBuilder strParaCalcularDigito = new StringBuilder();
		strParaCalcularDigito.insert(0, UtilBoleto.zeroesq(agencia, 4));
		strParaCalcularDigito.append(UtilBoleto.zeroesq(carteira, 3));
		strParaCalcularDigito.append(UtilBoleto.zeroesq(nossoNumero, 10));
		
		int calculaDigitoVerificadorNossoNumero = new GeradorDeDigitoPadrao().geraDigitoMod10(strParaCalcularDigito.toString());
		return calculaDigitoVerificadorNossoNumero;
	}
	
	// prefixo + dia + mes + numero + sufixo
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int codigoRemessa, String numeroSequencial,
			int tipoAgendamento, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		
		// Uses today's date from DataHoraFactory, so the name changes from day to day. For
		// example, on day 15 of month 11 with tipoAgendamento 2, the result is the prefix, then
		// 15, 11 and 2, then the suffix.
		LocalDate dtAtual = DataHoraFactory.getData();
		String CT = LojaMagazordEcommerce.IiIIiiiiiiIiiI("");
		String dia = Integer.toString(dtAtual.getDayOfMonth()).length() > 1 ? (Integer.toString(dtAtual.getDayOfMonth())) : 
			("" + Integer.toString(dtAtual.getDayOfMonth()));
		String mes = Integer.toString(dtAtual.getMonthValue()).length() > 1 ? Integer.toString(dtAtual.getMonthValue())
				: ("" + Integer.toString(dtAtual.getMonthValue()));
		return new StringBuilder().insert(0, CT).append(dia).append(mes).append(tipoAgendamento)
				.append(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI("")).toString();
	}
}
