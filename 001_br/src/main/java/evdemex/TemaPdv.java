/*
 * Holds every appearance setting of the PDV screen as plain fields and moves them to and from
 * java.util.Properties. tradicional builds the default palette, getTemaTipo stamps a type id on
 * that palette, and carregarPropertiesPdv starts from those colors and overrides each field whose
 * key parses, so a partial or damaged file still yields a complete theme. salvarProperties writes
 * the same keys back, with lerInt, lerCor and gravarCor as the shared parsing and formatting
 * helpers. Colors are stored as six hex digits without alpha, so a load after a save restores only
 * the RGB of each non-null color.
 */
package evdemex;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.awt.Color;
import java.util.Properties;

/**
 * Cores, efeitos e imagens da interface do PDV, gravados no arquivo de aparência (uma propriedade por campo,
 * cores em hexadecimal RRGGBB).
 */
public class TemaPdv {

	/**
	 * Theme types by persisted id; TRADICIONAL, id 1, is the only constant.
	 */
	public enum TipoTemaPdv implements AbstractEnum<Integer> {
		TRADICIONAL(1, "Tradicional");

		private final Integer id;
		private final String descricao;

		TipoTemaPdv(Integer id, String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		@Override
		public Integer getId() {
			return id;
		}

		@Override
		public String getDescricao() {
			return descricao;
		}

		@Override
		public String toString() {
			// The rendered text is the description, "Tradicional".
			return descricao;
		}
	}

	/**
	 * Raw theme id; defaults to 1 and, after a load, holds whatever number the "tema" key parsed
	 * to, even one that no constant has.
	 */
	private int tema = TipoTemaPdv.TRADICIONAL.getId();
	/**
	 * The initializers on this and the following numeric fields are also the load defaults:
	 * tradicional never touches them, and carregarPropertiesPdv falls back to the copies held by
	 * its padrao instance.
	 */
	private int opacidade = 255;
	private int transparenciaItemCancelado = 128;
	private int efeitoBotao = 0;
	private int efeitoValor = 0;
	private int efeitoCampo = 0;
	private int efeitoTabela = 0;
	private int molduraComFundo = 1;
	private int espessuraMoldura = 2;
	/**
	 * Image and file paths start as empty strings; a setter may still store null, which
	 * salvarProperties writes as an empty value.
	 */
	private String imagem = "";
	private String imagemRedimensionar = "";
	private String arquivoFundo = "";
	private String arquivoFundoEspecifico = "";
	/**
	 * All 34 colors start null and are filled by tradicional or by a load; a theme built with the
	 * implicit constructor has none, and saving it removes every color key.
	 */
	private Color corTemaFundo;
	private Color corJanelaFundo;
	private Color corGradienteFundo;
	private Color corMolduraFundo;
	private Color corMolduraFrente;
	private Color corRotuloFrente;
	private Color corTituloFrente;
	private Color corCabecalhoFundo;
	private Color corCabecalhoFrente;
	private Color corBotaoFundo;
	private Color corBotaoFrente;
	private Color corBotaoPositivoFundo;
	private Color corBotaoNegativoFundo;
	private Color corBotaoNeutroFundo;
	private Color corBotaoAutoatendimentoFundo;
	private Color corCampoFundo;
	private Color corCampoFrente;
	private Color corValorFundo;
	private Color corValorFrente;
	private Color corTabelaFundo;
	private Color corTabelaFrente;
	private Color corTabelaZebraFundo;
	private Color corTabelaZebraFrente;
	private Color corCabecalhoTabelaFundo;
	private Color corCabecalhoTabelaFrente;
	private Color corCabecalhoTabelaBorda;
	private Color corBarraRolagemBotao;
	private Color corBarraRolagemTrilha;
	private Color corMosaicoFundo;
	private Color corMosaicoFrente;
	private Color corMosaicoFundoImagem;
	private Color corDestaqueFormaPagamento;
	private Color corInformacoesCliente;
	private Color corItemPromocao;

	/**
	 * Tema tradicional do PDV.
	 */
	public static TemaPdv tradicional() {
		// Only the 34 colors and the type id are set here; the other fields keep their
		// initializers.
		TemaPdv tema = new TemaPdv();
		tema.tema = TipoTemaPdv.TRADICIONAL.getId();
		// Each literal is a 0xRRGGBB value, and new Color(int) makes it fully opaque.
		tema.corTemaFundo = new Color(0x0E3A5F);
		tema.corJanelaFundo = new Color(0xFFFFFF);
		tema.corGradienteFundo = new Color(0x1F5F8B);
		tema.corMolduraFundo = new Color(0x0E3A5F);
		tema.corMolduraFrente = new Color(0xFFFFFF);
		tema.corRotuloFrente = new Color(0xFFFFFF);
		tema.corTituloFrente = new Color(0xFFFFFF);
		tema.corCabecalhoFundo = new Color(0x0B2E4B);
		tema.corCabecalhoFrente = new Color(0xFFFFFF);
		tema.corBotaoFundo = new Color(0x1F5F8B);
		tema.corBotaoFrente = new Color(0xFFFFFF);
		tema.corBotaoPositivoFundo = new Color(0x2E7D32);
		tema.corBotaoNegativoFundo = new Color(0xC62828);
		tema.corBotaoNeutroFundo = new Color(0x607D8B);
		tema.corBotaoAutoatendimentoFundo = new Color(0xF57C00);
		tema.corCampoFundo = new Color(0xFFFFFF);
		tema.corCampoFrente = new Color(0x000000);
		tema.corValorFundo = new Color(0x000000);
		tema.corValorFrente = new Color(0x00E676);
		tema.corTabelaFundo = new Color(0xFFFFFF);
		tema.corTabelaFrente = new Color(0x000000);
		tema.corTabelaZebraFundo = new Color(0xE3EEF7);
		tema.corTabelaZebraFrente = new Color(0x000000);
		tema.corCabecalhoTabelaFundo = new Color(0x0B2E4B);
		tema.corCabecalhoTabelaFrente = new Color(0xFFFFFF);
		tema.corCabecalhoTabelaBorda = new Color(0xFFFFFF);
		tema.corBarraRolagemBotao = new Color(0x1F5F8B);
		tema.corBarraRolagemTrilha = new Color(0xE3EEF7);
		tema.corMosaicoFundo = new Color(0x1F5F8B);
		tema.corMosaicoFrente = new Color(0xFFFFFF);
		tema.corMosaicoFundoImagem = new Color(0xFFFFFF);
		tema.corDestaqueFormaPagamento = new Color(0xFFD54F);
		tema.corInformacoesCliente = new Color(0xFFD54F);
		tema.corItemPromocao = new Color(0x2E7D32);
		return tema;
	}

	/**
	 * Cores padrão do tipo de tema.
	 */
	public static TemaPdv getTemaTipo(TipoTemaPdv tipo) {
		// The palette is the traditional one whatever the type; only the stored id follows tipo,
		// with null taken as TRADICIONAL.
		TemaPdv tema = tradicional();
		tema.tema = (tipo != null ? tipo : TipoTemaPdv.TRADICIONAL).getId();
		return tema;
	}

	/**
	 * Lê o tema das propriedades; o que faltar fica com o valor do tema tradicional.
	 */
	public static TemaPdv carregarPropertiesPdv(Properties properties) {
		// padrao supplies the fallback for every key that is missing or doesn't parse; it is a
		// separate traditional instance, not the object returned by getTemaTipo.
		TemaPdv padrao = tradicional();
		// A missing or non-numeric "tema" gives 1.
		int tipo = lerInt(properties, "tema", TipoTemaPdv.TRADICIONAL.getId());
		TemaPdv tema = getTemaTipo(EnumUtils.getPorId(TipoTemaPdv.class, tipo, TipoTemaPdv.TRADICIONAL));
		// The raw parsed id overwrites the one getTemaTipo set, so an unknown id such as 7 is kept
		// in the field.
		tema.tema = tipo;
		tema.opacidade = lerInt(properties, "opacidade", padrao.opacidade);
		tema.transparenciaItemCancelado = lerInt(properties, "transparenciaItemCancelado", padrao.transparenciaItemCancelado);
		tema.efeitoBotao = lerInt(properties, "efeitoBotao", padrao.efeitoBotao);
		tema.efeitoValor = lerInt(properties, "efeitoValor", padrao.efeitoValor);
		tema.efeitoCampo = lerInt(properties, "efeitoCampo", padrao.efeitoCampo);
		tema.efeitoTabela = lerInt(properties, "efeitoTabela", padrao.efeitoTabela);
		tema.molduraComFundo = lerInt(properties, "molduraComFundo", padrao.molduraComFundo);
		tema.espessuraMoldura = lerInt(properties, "espessuraMoldura", padrao.espessuraMoldura);
		// getProperty returns the default only when the key is absent; a present but empty key
		// yields "", which matches the default here anyway.
		tema.imagem = properties.getProperty("imagem", padrao.imagem);
		tema.imagemRedimensionar = properties.getProperty("imagemRedimensionar", padrao.imagemRedimensionar);
		tema.arquivoFundo = properties.getProperty("arquivoFundo", padrao.arquivoFundo);
		tema.arquivoFundoEspecifico = properties.getProperty("arquivoFundoEspecifico", padrao.arquivoFundoEspecifico);
		// Each color falls back to the traditional value when its key is absent, empty or not hex,
		// e.g. "corTemaFundo=zz" keeps 0x0E3A5F.
		tema.corTemaFundo = lerCor(properties, "corTemaFundo", padrao.corTemaFundo);
		tema.corJanelaFundo = lerCor(properties, "corJanelaFundo", padrao.corJanelaFundo);
		tema.corGradienteFundo = lerCor(properties, "corGradienteFundo", padrao.corGradienteFundo);
		tema.corMolduraFundo = lerCor(properties, "corMolduraFundo", padrao.corMolduraFundo);
		tema.corMolduraFrente = lerCor(properties, "corMolduraFrente", padrao.corMolduraFrente);
		tema.corRotuloFrente = lerCor(properties, "corRotuloFrente", padrao.corRotuloFrente);
		tema.corTituloFrente = lerCor(properties, "corTituloFrente", padrao.corTituloFrente);
		tema.corCabecalhoFundo = lerCor(properties, "corCabecalhoFundo", padrao.corCabecalhoFundo);
		tema.corCabecalhoFrente = lerCor(properties, "corCabecalhoFrente", padrao.corCabecalhoFrente);
		tema.corBotaoFundo = lerCor(properties, "corBotaoFundo", padrao.corBotaoFundo);
		tema.corBotaoFrente = lerCor(properties, "corBotaoFrente", padrao.corBotaoFrente);
		tema.corBotaoPositivoFundo = lerCor(properties, "corBotaoPositivoFundo", padrao.corBotaoPositivoFundo);
		tema.corBotaoNegativoFundo = lerCor(properties, "corBotaoNegativoFundo", padrao.corBotaoNegativoFundo);
		tema.corBotaoNeutroFundo = lerCor(properties, "corBotaoNeutroFundo", padrao.corBotaoNeutroFundo);
		tema.corBotaoAutoatendimentoFundo = lerCor(properties, "corBotaoAutoatendimentoFundo", padrao.corBotaoAutoatendimentoFundo);
		tema.corCampoFundo = lerCor(properties, "corCampoFundo", padrao.corCampoFundo);
		tema.corCampoFrente = lerCor(properties, "corCampoFrente", padrao.corCampoFrente);
		tema.corValorFundo = lerCor(properties, "corValorFundo", padrao.corValorFundo);
		tema.corValorFrente = lerCor(properties, "corValorFrente", padrao.corValorFrente);
		tema.corTabelaFundo = lerCor(properties, "corTabelaFundo", padrao.corTabelaFundo);
		tema.corTabelaFrente = lerCor(properties, "corTabelaFrente", padrao.corTabelaFrente);
		tema.corTabelaZebraFundo = lerCor(properties, "corTabelaZebraFundo", padrao.corTabelaZebraFundo);
		tema.corTabelaZebraFrente = lerCor(properties, "corTabelaZebraFrente", padrao.corTabelaZebraFrente);
		tema.corCabecalhoTabelaFundo = lerCor(properties, "corCabecalhoTabelaFundo", padrao.corCabecalhoTabelaFundo);
		tema.corCabecalhoTabelaFrente = lerCor(properties, "corCabecalhoTabelaFrente", padrao.corCabecalhoTabelaFrente);
		tema.corCabecalhoTabelaBorda = lerCor(properties, "corCabecalhoTabelaBorda", padrao.corCabecalhoTabelaBorda);
		tema.corBarraRolagemBotao = lerCor(properties, "corBarraRolagemBotao", padrao.corBarraRolagemBotao);
		tema.corBarraRolagemTrilha = lerCor(properties, "corBarraRolagemTrilha", padrao.corBarraRolagemTrilha);
		tema.corMosaicoFundo = lerCor(properties, "corMosaicoFundo", padrao.corMosaicoFundo);
		tema.corMosaicoFrente = lerCor(properties, "corMosaicoFrente", padrao.corMosaicoFrente);
		tema.corMosaicoFundoImagem = lerCor(properties, "corMosaicoFundoImagem", padrao.corMosaicoFundoImagem);
		tema.corDestaqueFormaPagamento = lerCor(properties, "corDestaqueFormaPagamento", padrao.corDestaqueFormaPagamento);
		tema.corInformacoesCliente = lerCor(properties, "corInformacoesCliente", padrao.corInformacoesCliente);
		tema.corItemPromocao = lerCor(properties, "corItemPromocao", padrao.corItemPromocao);
		return tema;
	}

	/**
	 * Writes every key carregarPropertiesPdv reads, so a save followed by a load restores each
	 * int, each string (null as "") and the RGB of each non-null color.
	 */
	public void salvarProperties(Properties properties) {
		// The id is written as-is, so an unknown id read earlier survives a save.
		properties.setProperty("tema", Integer.toString(tema));
		properties.setProperty("opacidade", Integer.toString(opacidade));
		properties.setProperty("transparenciaItemCancelado", Integer.toString(transparenciaItemCancelado));
		properties.setProperty("efeitoBotao", Integer.toString(efeitoBotao));
		properties.setProperty("efeitoValor", Integer.toString(efeitoValor));
		properties.setProperty("efeitoCampo", Integer.toString(efeitoCampo));
		properties.setProperty("efeitoTabela", Integer.toString(efeitoTabela));
		properties.setProperty("molduraComFundo", Integer.toString(molduraComFundo));
		properties.setProperty("espessuraMoldura", Integer.toString(espessuraMoldura));
		// Null strings become empty values, because setProperty on a Properties object throws for
		// a null value.
		properties.setProperty("imagem", imagem != null ? imagem : "");
		properties.setProperty("imagemRedimensionar", imagemRedimensionar != null ? imagemRedimensionar : "");
		properties.setProperty("arquivoFundo", arquivoFundo != null ? arquivoFundo : "");
		properties.setProperty("arquivoFundoEspecifico", arquivoFundoEspecifico != null ? arquivoFundoEspecifico : "");
		// Colors go through gravarCor, which removes the key for a null color instead of writing
		// one.
		gravarCor(properties, "corTemaFundo", corTemaFundo);
		gravarCor(properties, "corJanelaFundo", corJanelaFundo);
		gravarCor(properties, "corGradienteFundo", corGradienteFundo);
		gravarCor(properties, "corMolduraFundo", corMolduraFundo);
		gravarCor(properties, "corMolduraFrente", corMolduraFrente);
		gravarCor(properties, "corRotuloFrente", corRotuloFrente);
		gravarCor(properties, "corTituloFrente", corTituloFrente);
		gravarCor(properties, "corCabecalhoFundo", corCabecalhoFundo);
		gravarCor(properties, "corCabecalhoFrente", corCabecalhoFrente);
		gravarCor(properties, "corBotaoFundo", corBotaoFundo);
		gravarCor(properties, "corBotaoFrente", corBotaoFrente);
		gravarCor(properties, "corBotaoPositivoFundo", corBotaoPositivoFundo);
		gravarCor(properties, "corBotaoNegativoFundo", corBotaoNegativoFundo);
		gravarCor(properties, "corBotaoNeutroFundo", corBotaoNeutroFundo);
		gravarCor(properties, "corBotaoAutoatendimentoFundo", corBotaoAutoatendimentoFundo);
		gravarCor(properties, "corCampoFundo", corCampoFundo);
		gravarCor(properties, "corCampoFrente", corCampoFrente);
		gravarCor(properties, "corValorFundo", corValorFundo);
		gravarCor(properties, "corValorFrente", corValorFrente);
		gravarCor(properties, "corTabelaFundo", corTabelaFundo);
		gravarCor(properties, "corTabelaFrente", corTabelaFrente);
		gravarCor(properties, "corTabelaZebraFundo", corTabelaZebraFundo);
		gravarCor(properties, "corTabelaZebraFrente", corTabelaZebraFrente);
		gravarCor(properties, "corCabecalhoTabelaFundo", corCabecalhoTabelaFundo);
		gravarCor(properties, "corCabecalhoTabelaFrente", corCabecalhoTabelaFrente);
		gravarCor(properties, "corCabecalhoTabelaBorda", corCabecalhoTabelaBorda);
		gravarCor(properties, "corBarraRolagemBotao", corBarraRolagemBotao);
		gravarCor(properties, "corBarraRolagemTrilha", corBarraRolagemTrilha);
		gravarCor(properties, "corMosaicoFundo", corMosaicoFundo);
		gravarCor(properties, "corMosaicoFrente", corMosaicoFrente);
		gravarCor(properties, "corMosaicoFundoImagem", corMosaicoFundoImagem);
		gravarCor(properties, "corDestaqueFormaPagamento", corDestaqueFormaPagamento);
		gravarCor(properties, "corInformacoesCliente", corInformacoesCliente);
		gravarCor(properties, "corItemPromocao", corItemPromocao);
	}

	private static int lerInt(Properties properties, String chave, int padrao) {
		try {
			// Missing keys read as "", which parseInt rejects, so they land on padrao like any
			// non-number; " 200 " parses to 200 after trim, and "99999999999" overflows int and
			// also falls back.
			return Integer.parseInt(properties.getProperty(chave, "").trim());
		} catch (NumberFormatException e) {
			return padrao;
		}
	}

	private static Color lerCor(Properties properties, String chave, Color padrao) {
		// Accepts "0E3A5F" or "#0E3A5F"; only one leading '#' is removed, so "##0E3A5F" falls
		// back.
		String valor = properties.getProperty(chave, "").trim();
		if (valor.startsWith("#")) {
			valor = valor.substring(1);
		}
		try {
			// Empty means absent and returns padrao. new Color(int) uses the low 24 bits and sets
			// alpha 255, so "7FFF0000" parses and reads as 0xFF0000, while "80FF0000" exceeds int
			// range, throws and falls back.
			return valor.isEmpty() ? padrao : new Color(Integer.parseInt(valor, 16));
		} catch (NumberFormatException e) {
			return padrao;
		}
	}

	private static void gravarCor(Properties properties, String chave, Color cor) {
		// Removing the key keeps a color from an earlier save out of the file; the next load then
		// substitutes the traditional color, so null doesn't survive a round trip.
		if (cor == null) {
			properties.remove(chave);
		} else {
			// Alpha is masked off and the value zero-padded to six uppercase digits: new
			// Color(0x00E676) has getRGB() 0xFF00E676, which is written as "00E676".
			properties.setProperty(chave, String.format("%06X", cor.getRGB() & 0xFFFFFF));
		}
	}

	/**
	 * Plain accessors follow; none of them validate, and values set through them are persisted as
	 * given by salvarProperties.
	 */
	public int getTema() {
		return tema;
	}

	/**
	 * Any int is accepted, and the colors are not reloaded when the id changes.
	 */
	public void setTema(int tema) {
		this.tema = tema;
	}

	public int getOpacidade() {
		return opacidade;
	}

	/**
	 * Stored unchanged and written in decimal; a missing or unparsable value reloads as 255.
	 */
	public void setOpacidade(int opacidade) {
		this.opacidade = opacidade;
	}

	public int getTransparenciaItemCancelado() {
		return transparenciaItemCancelado;
	}

	/**
	 * Stored unchanged; its reload default is 128.
	 */
	public void setTransparenciaItemCancelado(int transparenciaItemCancelado) {
		this.transparenciaItemCancelado = transparenciaItemCancelado;
	}

	public int getEfeitoBotao() {
		return efeitoBotao;
	}

	/**
	 * The four efeito values default to 0 and, like every int field here, round-trip through their
	 * decimal text.
	 */
	public void setEfeitoBotao(int efeitoBotao) {
		this.efeitoBotao = efeitoBotao;
	}

	public int getEfeitoValor() {
		return efeitoValor;
	}

	public void setEfeitoValor(int efeitoValor) {
		this.efeitoValor = efeitoValor;
	}

	public int getEfeitoCampo() {
		return efeitoCampo;
	}

	public void setEfeitoCampo(int efeitoCampo) {
		this.efeitoCampo = efeitoCampo;
	}

	public int getEfeitoTabela() {
		return efeitoTabela;
	}

	public void setEfeitoTabela(int efeitoTabela) {
		this.efeitoTabela = efeitoTabela;
	}

	public int getMolduraComFundo() {
		return molduraComFundo;
	}

	/**
	 * Held as an int rather than a boolean; the default is 1.
	 */
	public void setMolduraComFundo(int molduraComFundo) {
		this.molduraComFundo = molduraComFundo;
	}

	public int getEspessuraMoldura() {
		return espessuraMoldura;
	}

	/**
	 * Reloads as 2 when the key is missing or not a number.
	 */
	public void setEspessuraMoldura(int espessuraMoldura) {
		this.espessuraMoldura = espessuraMoldura;
	}

	public String getImagem() {
		return imagem;
	}

	/**
	 * Null is accepted here but reloads as "", so getImagem can return null before a save and ""
	 * after a save and load.
	 */
	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public String getImagemRedimensionar() {
		return imagemRedimensionar;
	}

	public void setImagemRedimensionar(String imagemRedimensionar) {
		this.imagemRedimensionar = imagemRedimensionar;
	}

	public String getArquivoFundo() {
		return arquivoFundo;
	}

	public void setArquivoFundo(String arquivoFundo) {
		this.arquivoFundo = arquivoFundo;
	}

	public String getArquivoFundoEspecifico() {
		return arquivoFundoEspecifico;
	}

	public void setArquivoFundoEspecifico(String arquivoFundoEspecifico) {
		this.arquivoFundoEspecifico = arquivoFundoEspecifico;
	}

	/**
	 * Color is immutable, so handing out the held instance can't change this theme.
	 */
	public Color getCorTemaFundo() {
		return corTemaFundo;
	}

	/**
	 * Color setters accept null, which removes the key on save; reloading then gives the
	 * traditional color rather than null.
	 */
	public void setCorTemaFundo(Color corTemaFundo) {
		this.corTemaFundo = corTemaFundo;
	}

	public Color getCorJanelaFundo() {
		return corJanelaFundo;
	}

	public void setCorJanelaFundo(Color corJanelaFundo) {
		this.corJanelaFundo = corJanelaFundo;
	}

	public Color getCorGradienteFundo() {
		return corGradienteFundo;
	}

	public void setCorGradienteFundo(Color corGradienteFundo) {
		this.corGradienteFundo = corGradienteFundo;
	}

	public Color getCorMolduraFundo() {
		return corMolduraFundo;
	}

	public void setCorMolduraFundo(Color corMolduraFundo) {
		this.corMolduraFundo = corMolduraFundo;
	}

	public Color getCorMolduraFrente() {
		return corMolduraFrente;
	}

	public void setCorMolduraFrente(Color corMolduraFrente) {
		this.corMolduraFrente = corMolduraFrente;
	}

	public Color getCorRotuloFrente() {
		return corRotuloFrente;
	}

	public void setCorRotuloFrente(Color corRotuloFrente) {
		this.corRotuloFrente = corRotuloFrente;
	}

	public Color getCorTituloFrente() {
		return corTituloFrente;
	}

	public void setCorTituloFrente(Color corTituloFrente) {
		this.corTituloFrente = corTituloFrente;
	}

	public Color getCorCabecalhoFundo() {
		return corCabecalhoFundo;
	}

	public void setCorCabecalhoFundo(Color corCabecalhoFundo) {
		this.corCabecalhoFundo = corCabecalhoFundo;
	}

	public Color getCorCabecalhoFrente() {
		return corCabecalhoFrente;
	}

	public void setCorCabecalhoFrente(Color corCabecalhoFrente) {
		this.corCabecalhoFrente = corCabecalhoFrente;
	}

	public Color getCorBotaoFundo() {
		return corBotaoFundo;
	}

	public void setCorBotaoFundo(Color corBotaoFundo) {
		this.corBotaoFundo = corBotaoFundo;
	}

	public Color getCorBotaoFrente() {
		return corBotaoFrente;
	}

	public void setCorBotaoFrente(Color corBotaoFrente) {
		this.corBotaoFrente = corBotaoFrente;
	}

	public Color getCorBotaoPositivoFundo() {
		return corBotaoPositivoFundo;
	}

	public void setCorBotaoPositivoFundo(Color corBotaoPositivoFundo) {
		this.corBotaoPositivoFundo = corBotaoPositivoFundo;
	}

	public Color getCorBotaoNegativoFundo() {
		return corBotaoNegativoFundo;
	}

	public void setCorBotaoNegativoFundo(Color corBotaoNegativoFundo) {
		this.corBotaoNegativoFundo = corBotaoNegativoFundo;
	}

	public Color getCorBotaoNeutroFundo() {
		return corBotaoNeutroFundo;
	}

	public void setCorBotaoNeutroFundo(Color corBotaoNeutroFundo) {
		this.corBotaoNeutroFundo = corBotaoNeutroFundo;
	}

	public Color getCorBotaoAutoatendimentoFundo() {
		return corBotaoAutoatendimentoFundo;
	}

	public void setCorBotaoAutoatendimentoFundo(Color corBotaoAutoatendimentoFundo) {
		this.corBotaoAutoatendimentoFundo = corBotaoAutoatendimentoFundo;
	}

	public Color getCorCampoFundo() {
		return corCampoFundo;
	}

	public void setCorCampoFundo(Color corCampoFundo) {
		this.corCampoFundo = corCampoFundo;
	}

	public Color getCorCampoFrente() {
		return corCampoFrente;
	}

	public void setCorCampoFrente(Color corCampoFrente) {
		this.corCampoFrente = corCampoFrente;
	}

	public Color getCorValorFundo() {
		return corValorFundo;
	}

	/**
	 * A color with alpha is kept in memory as given, but only its RGB is written, so it reloads
	 * opaque.
	 */
	public void setCorValorFundo(Color corValorFundo) {
		this.corValorFundo = corValorFundo;
	}

	public Color getCorValorFrente() {
		return corValorFrente;
	}

	public void setCorValorFrente(Color corValorFrente) {
		this.corValorFrente = corValorFrente;
	}

	public Color getCorTabelaFundo() {
		return corTabelaFundo;
	}

	public void setCorTabelaFundo(Color corTabelaFundo) {
		this.corTabelaFundo = corTabelaFundo;
	}

	public Color getCorTabelaFrente() {
		return corTabelaFrente;
	}

	public void setCorTabelaFrente(Color corTabelaFrente) {
		this.corTabelaFrente = corTabelaFrente;
	}

	public Color getCorTabelaZebraFundo() {
		return corTabelaZebraFundo;
	}

	/**
	 * corTabelaZebraFundo and corBarraRolagemTrilha share the same traditional value but are
	 * stored under separate keys and can diverge.
	 */
	public void setCorTabelaZebraFundo(Color corTabelaZebraFundo) {
		this.corTabelaZebraFundo = corTabelaZebraFundo;
	}

	public Color getCorTabelaZebraFrente() {
		return corTabelaZebraFrente;
	}

	public void setCorTabelaZebraFrente(Color corTabelaZebraFrente) {
		this.corTabelaZebraFrente = corTabelaZebraFrente;
	}

	public Color getCorCabecalhoTabelaFundo() {
		return corCabecalhoTabelaFundo;
	}

	public void setCorCabecalhoTabelaFundo(Color corCabecalhoTabelaFundo) {
		this.corCabecalhoTabelaFundo = corCabecalhoTabelaFundo;
	}

	public Color getCorCabecalhoTabelaFrente() {
		return corCabecalhoTabelaFrente;
	}

	public void setCorCabecalhoTabelaFrente(Color corCabecalhoTabelaFrente) {
		this.corCabecalhoTabelaFrente = corCabecalhoTabelaFrente;
	}

	public Color getCorCabecalhoTabelaBorda() {
		return corCabecalhoTabelaBorda;
	}

	public void setCorCabecalhoTabelaBorda(Color corCabecalhoTabelaBorda) {
		this.corCabecalhoTabelaBorda = corCabecalhoTabelaBorda;
	}

	public Color getCorBarraRolagemBotao() {
		return corBarraRolagemBotao;
	}

	public void setCorBarraRolagemBotao(Color corBarraRolagemBotao) {
		this.corBarraRolagemBotao = corBarraRolagemBotao;
	}

	public Color getCorBarraRolagemTrilha() {
		return corBarraRolagemTrilha;
	}

	public void setCorBarraRolagemTrilha(Color corBarraRolagemTrilha) {
		this.corBarraRolagemTrilha = corBarraRolagemTrilha;
	}

	public Color getCorMosaicoFundo() {
		return corMosaicoFundo;
	}

	public void setCorMosaicoFundo(Color corMosaicoFundo) {
		this.corMosaicoFundo = corMosaicoFundo;
	}

	public Color getCorMosaicoFrente() {
		return corMosaicoFrente;
	}

	public void setCorMosaicoFrente(Color corMosaicoFrente) {
		this.corMosaicoFrente = corMosaicoFrente;
	}

	public Color getCorMosaicoFundoImagem() {
		return corMosaicoFundoImagem;
	}

	public void setCorMosaicoFundoImagem(Color corMosaicoFundoImagem) {
		this.corMosaicoFundoImagem = corMosaicoFundoImagem;
	}

	public Color getCorDestaqueFormaPagamento() {
		return corDestaqueFormaPagamento;
	}

	public void setCorDestaqueFormaPagamento(Color corDestaqueFormaPagamento) {
		this.corDestaqueFormaPagamento = corDestaqueFormaPagamento;
	}

	public Color getCorInformacoesCliente() {
		return corInformacoesCliente;
	}

	public void setCorInformacoesCliente(Color corInformacoesCliente) {
		this.corInformacoesCliente = corInformacoesCliente;
	}

	public Color getCorItemPromocao() {
		return corItemPromocao;
	}

	/**
	 * Last of the 34 color properties; each pairs a field, an entry in tradicional, and a key of
	 * the same name in carregarPropertiesPdv and salvarProperties, so adding a color needs all
	 * four to be defaulted and persisted.
	 */
	public void setCorItemPromocao(Color corItemPromocao) {
		this.corItemPromocao = corItemPromocao;
	}
}
