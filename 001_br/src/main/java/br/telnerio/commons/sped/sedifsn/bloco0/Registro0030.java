package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;
import br.telnerio.commons.sped.sedifsn.IndicadorApresentacaoEscrituracaoContabil;
import br.telnerio.commons.sped.sedifsn.IndicadorDocumentoContido;
import br.telnerio.commons.sped.sedifsn.IndicadorEntradaDados;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.SedifSnException;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeICMS;
import br.telnerio.commons.sped.sef.IndicadorExigibilidadeISS;

import java.util.List;

import evdemex.InicializacaoPDVWindowsUtil;

@RegistroSedifSnAnotacao(registro = "0030", descricao = "PERFIL DO CONTRIBUINTE")
public class Registro0030 extends RegistroSedifSn implements RegistroSedifSnBloco0 {

	private IndicadorEntradaDados indicadorEntradaDados; //indicador da forma como os dados serao fornecidos no servico de importacao de dados para o EFD
	private IndicadorDocumentoContido indicadorDocumentoContido; // indicador da versao do documento que o contribuinte entregara no servico de importacao de dados para o EFD
	private IndicadorExigibilidadeISS indicadorExigibilidadeISS; // indicador de exigibilidade do ISS
	private IndicadorExigibilidadeICMS exigibilidadeICMS; // indicador de contribuinte de ICMS
	private EnumSimNao exigibilidadeImpressaoDocumentos; //indica se ha obrigatoriedade de impressao de documentos duplicata, recibo e fatura por processamento eletronico de dados
	private EnumSimNao exigibilidadeUtilizacaoDocumentos; //indica se ha utilizacao de nota fiscal de venda a consumidor, bilhetes de passagens, cupons fiscais
	private EnumSimNao exigibilidadeLivroCombustiveis; //indica se ha obrigatoriedade da escrita do Livro de Controle da utilizacao de combustiveis, lubrificantes, graxas e pneumaticos
	private EnumSimNao exigibilidadeRegistroVeiculos; // exigibilidade do registro de veiculos
	private EnumSimNao exigibilidadeRegistroInventario; // exigibilidade do registro de inventarios
	private IndicadorApresentacaoEscrituracaoContabil indicadorApresentacaoEscrituracaoContabil; //indica o modo de apresentacao dos dados contabeis no EFD
	private EnumSimNao indicadorOperacoesISS; //indicador de contribuinte ISS
	private EnumSimNao indicadorRetencaoISS; //indicador de retencao do ISS
	private EnumSimNao indicadorOperacoesICMS; //indicador de contribuinte ICMS
	private EnumSimNao indicadorOperacoesICMSST; //indicador de contribuinte ICMS ST
	private EnumSimNao indicadorOperacoesAntecipacaoICMS; //indicador de contribuinte ICMS com antecipacao de pagamento
	private EnumSimNao indicadorOperacoesIPI; // indicador de contribuinte IPI
	private EnumSimNao indicadorApresentacaoAvulsaRegistroInventario;
	
	/**
	 * @return the indicadorEntradaDados
	 */
	public IndicadorEntradaDados getIndicadorEntradaDados() {
		return indicadorEntradaDados;
	}
	/**
	 * @param indicadorEntradaDados the indicadorEntradaDados to set
	 */
	public void setIndicadorEntradaDados(IndicadorEntradaDados indicadorEntradaDados) {
		this.indicadorEntradaDados = indicadorEntradaDados;
	}
	/**
	 * @return the indicadorDocumentoContido
	 */
	public IndicadorDocumentoContido getIndicadorDocumentoContido() {
		return indicadorDocumentoContido;
	}
	/**
	 * @param indicadorDocumentoContido the indicadorDocumentoContido to set
	 */
	public void setIndicadorDocumentoContido(IndicadorDocumentoContido indicadorDocumentoContido) {
		this.indicadorDocumentoContido = indicadorDocumentoContido;
	}
	/**
	 * @return the indicadorExigibilidadeISS
	 */
	public IndicadorExigibilidadeISS getIndicadorExigibilidadeISS() {
		return indicadorExigibilidadeISS;
	}
	/**
	 * @param indicadorExigibilidadeISS the indicadorExigibilidadeISS to set
	 */
	public void setIndicadorExigibilidadeISS(IndicadorExigibilidadeISS indicadorExigibilidadeISS) {
		this.indicadorExigibilidadeISS = indicadorExigibilidadeISS;
	}
	/**
	 * @return the exigibilidadeICMS
	 */
	public IndicadorExigibilidadeICMS getExigibilidadeICMS() {
		return exigibilidadeICMS;
	}
	/**
	 * @param exigibilidadeICMS the exigibilidadeICMS to set
	 */
	public void setExigibilidadeICMS(IndicadorExigibilidadeICMS exigibilidadeICMS) {
		this.exigibilidadeICMS = exigibilidadeICMS;
	}
	/**
	 * @return the exigibilidadeImpressaoDocumentos
	 */
	public EnumSimNao getExigibilidadeImpressaoDocumentos() {
		return exigibilidadeImpressaoDocumentos;
	}
	/**
	 * @param exigibilidadeImpressaoDocumentos the exigibilidadeImpressaoDocumentos to set
	 */
	public void setExigibilidadeImpressaoDocumentos(
			EnumSimNao exigibilidadeImpressaoDocumentos) {
		this.exigibilidadeImpressaoDocumentos = exigibilidadeImpressaoDocumentos;
	}
	/**
	 * @return the exigibilidadeUtilizacaoDocumentos
	 */
	public EnumSimNao getExigibilidadeUtilizacaoDocumentos() {
		return exigibilidadeUtilizacaoDocumentos;
	}
	/**
	 * @param exigibilidadeUtilizacaoDocumentos the exigibilidadeUtilizacaoDocumentos to set
	 */
	public void setExigibilidadeUtilizacaoDocumentos(
			EnumSimNao exigibilidadeUtilizacaoDocumentos) {
		this.exigibilidadeUtilizacaoDocumentos = exigibilidadeUtilizacaoDocumentos;
	}
	/**
	 * @return the exigibilidadeLivroCombustiveis
	 */
	public EnumSimNao getExigibilidadeLivroCombustiveis() {
		return exigibilidadeLivroCombustiveis;
	}
	/**
	 * @param exigibilidadeLivroCombustiveis the exigibilidadeLivroCombustiveis to set
	 */
	public void setExigibilidadeLivroCombustiveis(
			EnumSimNao exigibilidadeLivroCombustiveis) {
		this.exigibilidadeLivroCombustiveis = exigibilidadeLivroCombustiveis;
	}
	/**
	 * @return the exigibilidadeRegistroVeiculos
	 */
	public EnumSimNao getExigibilidadeRegistroVeiculos() {
		return exigibilidadeRegistroVeiculos;
	}
	/**
	 * @param exigibilidadeRegistroVeiculos the exigibilidadeRegistroVeiculos to set
	 */
	public void setExigibilidadeRegistroVeiculos(
			EnumSimNao exigibilidadeRegistroVeiculos) {
		this.exigibilidadeRegistroVeiculos = exigibilidadeRegistroVeiculos;
	}
	/**
	 * @return the exigibilidadeRegistroInventario
	 */
	public EnumSimNao getExigibilidadeRegistroInventario() {
		return exigibilidadeRegistroInventario;
	}
	/**
	 * @param exigibilidadeRegistroInventario the exigibilidadeRegistroInventario to set
	 */
	public void setExigibilidadeRegistroInventario(
			EnumSimNao exigibilidadeRegistroInventario) {
		this.exigibilidadeRegistroInventario = exigibilidadeRegistroInventario;
	}
	/**
	 * @return the indicadorApresentacaoEscrituracaoContabil
	 */
	public IndicadorApresentacaoEscrituracaoContabil getIndicadorApresentacaoEscrituracaoContabil() {
		return indicadorApresentacaoEscrituracaoContabil;
	}
	/**
	 * @param indicadorApresentacaoEscrituracaoContabil the indicadorApresentacaoEscrituracaoContabil to set
	 */
	public void setIndicadorApresentacaoEscrituracaoContabil(
			IndicadorApresentacaoEscrituracaoContabil indicadorApresentacaoEscrituracaoContabil) {
		this.indicadorApresentacaoEscrituracaoContabil = indicadorApresentacaoEscrituracaoContabil;
	}
	/**
	 * @return the indicadorOperacoesISS
	 */
	public EnumSimNao getIndicadorOperacoesISS() {
		return indicadorOperacoesISS;
	}
	/**
	 * @param indicadorOperacoesISS the indicadorOperacoesISS to set
	 */
	public void setIndicadorOperacoesISS(EnumSimNao indicadorOperacoesISS) {
		this.indicadorOperacoesISS = indicadorOperacoesISS;
	}
	/**
	 * @return the indicadorRetencaoISS
	 */
	public EnumSimNao getIndicadorRetencaoISS() {
		return indicadorRetencaoISS;
	}
	/**
	 * @param indicadorRetencaoISS the indicadorRetencaoISS to set
	 */
	public void setIndicadorRetencaoISS(EnumSimNao indicadorRetencaoISS) {
		this.indicadorRetencaoISS = indicadorRetencaoISS;
	}
	/**
	 * @return the indicadorOperacoesICMS
	 */
	public EnumSimNao getIndicadorOperacoesICMS() {
		return indicadorOperacoesICMS;
	}
	/**
	 * @param indicadorOperacoesICMS the indicadorOperacoesICMS to set
	 */
	public void setIndicadorOperacoesICMS(EnumSimNao indicadorOperacoesICMS) {
		this.indicadorOperacoesICMS = indicadorOperacoesICMS;
	}
	/**
	 * @return the indicadorOperacoesICMSST
	 */
	public EnumSimNao getIndicadorOperacoesICMSST() {
		return indicadorOperacoesICMSST;
	}
	/**
	 * @param indicadorOperacoesICMSST the indicadorOperacoesICMSST to set
	 */
	public void setIndicadorOperacoesICMSST(EnumSimNao indicadorOperacoesICMSST) {
		this.indicadorOperacoesICMSST = indicadorOperacoesICMSST;
	}
	/**
	 * @return the indicadorOperacoesAntecipacaoICMS
	 */
	public EnumSimNao getIndicadorOperacoesAntecipacaoICMS() {
		return indicadorOperacoesAntecipacaoICMS;
	}
	/**
	 * @param indicadorOperacoesAntecipacaoICMS the indicadorOperacoesAntecipacaoICMS to set
	 */
	public void setIndicadorOperacoesAntecipacaoICMS(
			EnumSimNao indicadorOperacoesAntecipacaoICMS) {
		this.indicadorOperacoesAntecipacaoICMS = indicadorOperacoesAntecipacaoICMS;
	}
	/**
	 * @return the indicadorOperacoesIPI
	 */
	public EnumSimNao getIndicadorOperacoesIPI() {
		return indicadorOperacoesIPI;
	}
	/**
	 * @param indicadorOperacoesIPI the indicadorOperacoesIPI to set
	 */
	public void setIndicadorOperacoesIPI(EnumSimNao indicadorOperacoesIPI) {
		this.indicadorOperacoesIPI = indicadorOperacoesIPI;
	}
	
	/**
	 * @return the indicadorApresentacaoAvulsaRegistroInventario
	 */
	public EnumSimNao getIndicadorApresentacaoAvulsaRegistroInventario() {
		return indicadorApresentacaoAvulsaRegistroInventario;
	}
	/**
	 * @param indicadorApresentacaoAvulsaRegistroInventario the indicadorApresentacaoAvulsaRegistroInventario to set
	 */
	public void setIndicadorApresentacaoAvulsaRegistroInventario(
			EnumSimNao indicadorApresentacaoAvulsaRegistroInventario) {
		this.indicadorApresentacaoAvulsaRegistroInventario = indicadorApresentacaoAvulsaRegistroInventario;
	}
	
	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.sped.sedifsn.RegistroSedifSn#getLayout()
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendEnum(sb, getIndicadorEntradaDados());
		appendEnum(sb, getIndicadorDocumentoContido());
		appendEnum(sb, getIndicadorExigibilidadeISS());
		appendEnum(sb, getExigibilidadeICMS());
		appendEnumSimNaoInvertida(sb, getExigibilidadeImpressaoDocumentos());
		appendEnumSimNaoInvertida(sb, getExigibilidadeUtilizacaoDocumentos());
		appendEnumSimNaoInvertida(sb, getExigibilidadeLivroCombustiveis());
		appendEnumSimNaoInvertida(sb, getExigibilidadeRegistroVeiculos());
		appendEnumSimNaoInvertida(sb, getExigibilidadeRegistroInventario());
		appendEnum(sb, getIndicadorApresentacaoEscrituracaoContabil());
		appendEnumSimNaoInvertida(sb, getIndicadorOperacoesISS());
		appendEnumSimNaoInvertida(sb, getIndicadorRetencaoISS());
		appendEnumSimNaoInvertida(sb, getIndicadorOperacoesICMS());
		appendEnumSimNaoInvertida(sb, getIndicadorOperacoesICMSST());
		appendEnumSimNaoInvertida(sb, getIndicadorOperacoesAntecipacaoICMS());
		appendEnumSimNaoInvertida(sb, getIndicadorOperacoesIPI());
		appendEnumSimNaoInvertida(sb, getIndicadorApresentacaoAvulsaRegistroInventario());
		appendFim(sb);
		return sb.toString();
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.sped.sedifsn.RegistroSedifSn#validarRegistro()
	 */
	@Override
	public List<SedifSnException> validarRegistro() throws SedifSnException {
		if (getExigibilidadeICMS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		if (getExigibilidadeImpressaoDocumentos() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		if (getExigibilidadeLivroCombustiveis() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getExigibilidadeRegistroInventario() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		
		if (getExigibilidadeRegistroVeiculos() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getExigibilidadeUtilizacaoDocumentos() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		
		if (getIndicadorApresentacaoEscrituracaoContabil() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getIndicadorApresentacaoEscrituracaoContabil() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		if (getIndicadorDocumentoContido() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getIndicadorEntradaDados() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getIndicadorExigibilidadeISS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		
		if (getIndicadorOperacoesAntecipacaoICMS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getIndicadorOperacoesICMS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		
		if (getIndicadorOperacoesICMSST() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		
		if (getIndicadorOperacoesIPI() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}

		if (getIndicadorOperacoesISS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		if (getIndicadorRetencaoISS() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		if (getIndicadorApresentacaoAvulsaRegistroInventario() == null) {
			getExcecoes().add(new SedifSnException(TipoDocumentoREST.IiIIiiiiiiIiiI(""), this.getClass(), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
		}
		
		// retornar a lista de excecoes do registro
		return this.excecoes;
	}

}
