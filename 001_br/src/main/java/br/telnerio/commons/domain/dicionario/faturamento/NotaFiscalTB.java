/*
 * Declares the layout of one database table, tagged TipoTabela.NOTAS_FISCAIS, as a subclass of
 * Tabela that keeps no fields of its own. The constructor sets the table's identity, a one-column
 * primary key and the reset flag. adicionaColunas then declares every column in source order
 * through inherited typed builders, chaining modifiers such as notNull, notMostrarGrid,
 * classeEnum, grid and funcionalidade onto the value each builder returns. adicionaColunaListener
 * attaches ColunaListener objects whose afterAction bodies run native SQL through SqlNativo, and
 * one of them calls into NotaFiscalCommonRN. adicionaChavesEstrangeiras, adicionaIndices and
 * adicionaChaveCandidata add foreign keys, indexes and a candidate key that refer back to columns
 * through string arguments, so those strings and the column declarations have to stay in step.
 */
package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGuiaTransito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;
import br.telnerio.commons.sped.fiscal.ConsumoAgua;
import br.telnerio.commons.sped.fiscal.ConsumoEnergia;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.commons.sped.fiscal.TipoAssinante;
import br.telnerio.commons.sped.fiscal.TipoLigacao;
import br.telnerio.commons.sped.fiscal.TipoTensao;
import br.telnerio.commons.sped.sef.ClasseConsumoAgua;
import br.telnerio.commons.sped.sef.ClasseConsumoComunicacao;
import br.telnerio.commons.sped.sef.ClasseConsumoEnergia;
import br.telnerio.commons.sped.sef.ClasseConsumoGas;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AtualizaArquivosXmlNotaFiscal;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;
import evlarix.integracao.ifood.jsonv2.order.OrderDetails;
import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.processa.ProcessaSangriaSuprimento;
import br.telnerio.commons.core.sql.model.ColunaIndice;
import br.telnerio.commons.core.sql.model.OrdenacaoIndice;

/**
 * Tabela nota fiscal
 */
public class NotaFiscalTB extends Tabela {

	/**
	 * Hands two strings and TipoTabela.NOTAS_FISCAIS to the Tabela constructor, so this instance
	 * is identified by both the strings and that enum constant. The rest of the constructor only
	 * records settings; it declares no columns itself, since those come from adicionaColunas.
	 */
	public NotaFiscalTB() {
		super(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TipoTabela.NOTAS_FISCAIS);
		// The column array passed here has exactly one element, so the primary key is a single
		// column rather than a composite one; the first argument is a separate string from the
		// same helper.
		setChavePrimaria(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 1 == 1 is a constant expression that always evaluates to true, so setPodeResetar
		// receives true on every construction and there is no branch in which the flag stays
		// false.
		setPodeResetar(1 == 1);
	}

	/**
	 * Declares all columns in one pass. Each builder call names the SQL type (serial, varChar,
	 * bigInt, numeric, smallInt, character, text, date, time, dateTime, integer, bytea or a shared
	 * Dominio) and returns an object on which modifiers are chained for that same column. varChar
	 * and character take a length, numeric takes precision then scale, and dominio takes a Dominio
	 * constant in place of an explicit size. The calls run strictly in source order, so moving a
	 * line changes the order in which columns are handed to Tabela.
	 */
	@Override
	public void adicionaColunas() {

		// serial is PostgreSQL's auto-incrementing integer type backed by a sequence, so values
		// for this column come from the database rather than from inserts. This is the only column
		// in the method chained with notNull, and it is also flagged notMostrarGrid.
		serial("",
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notNull()
				.notMostrarGrid();
		// 1 ^ 3 evaluates to 2 (binary 01 XOR 11 gives 10), so this varChar has length 2; whatever
		// classeEnum stores for a TipoNotaFiscal value therefore has to fit in two characters,
		// otherwise PostgreSQL rejects it as too long.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 1 ^ 3)
				.notMostrarGrid()
				.classeEnum(TipoNotaFiscal.class);
		// bigInt is a 64-bit integer, holding up to 9223372036854775807; this one and the next
		// carry no modifiers, unlike the bigInt a little further down that is flagged
		// notMostrarGrid.
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// 0x17 & 0x7C keeps only the bits both operands share: 0001 0111 AND 0111 1100 gives 0001
		// 0100, which is 20, so this varChar is 20 characters long.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x17 & 0x7C);
		// 0x55 & 0x3E works the same way: 0101 0101 AND 0011 1110 gives 0001 0100, again 20, so
		// this column has the same length as the previous one.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x55 & 0x3E);
		// Of the run of bigInt columns starting here, only this first one is flagged
		// notMostrarGrid; the seven that follow are declared bare.
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// 0xC5A & 0x77A5 lines up as 0000 1100 0101 1010 AND 0111 0111 1010 0101, leaving only
		// 0000 0100 0000 0000, which is 1024; that is the largest explicit varChar length anywhere
		// in this method.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0xC5A & 0x77A5);
		// 0x4C & 0x3F is 0100 1100 AND 0011 1111 = 0000 1100 = 12, and -(-2) is 2, so this is
		// numeric(12, 2): twelve significant digits with two after the point, so the largest
		// magnitude it holds is 9999999999.99 and an eleven-digit whole part such as
		// 12345678901.00 does not fit.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x4C & 0x3F, -(-2));
		// 0x1D & 0x6E is 0001 1101 AND 0110 1110 = 0000 1100 = 12, and 1 ^ 3 is 2; despite the
		// varied expressions every numeric in this run resolves to precision 12, scale 2, the same
		// as the plain 12, 2 literals at its end.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x1D & 0x6E, 1 ^ 3);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0xC & 0x7F, -(-2));
		// 0x6D & 0x1E is 0110 1101 AND 0001 1110 = 0000 1100 = 12, and 5 >> 1 shifts binary 101
		// right by one bit to 10, which is 2, so this is numeric(12, 2) as well.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x6D & 0x1E, 5 >> 1);
		// 0xF & 0x7C is 0000 1111 AND 0111 1100 = 0000 1100 = 12; with 5 >> 1 = 2 the column again
		// has two decimal places, and in PostgreSQL a value such as 10.005 written to it is
		// rounded to 10.01.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0xF & 0x7C, 5 >> 1);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0xC & 0x7F, 5 >> 1);
		// 0x5C & 0x2F is 0101 1100 AND 0010 1111 = 0000 1100 = 12, so this column and its
		// neighbours are interchangeable in size and a value copied between them never loses
		// digits.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x5C & 0x2F, -(-2));
		// 0x3D & 0x4E is 0011 1101 AND 0100 1110 = 0000 1100 = 12; with -(-2) = 2 this is once
		// more numeric(12, 2).
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x3D & 0x4E, -(-2));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x4D & 0x3E, 5 >> 1);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x6E & 0x1D, 1 ^ 3);
		// 0xE & 0x7D is 0000 1110 AND 0111 1101 = 0000 1100 = 12, and the neighbouring 0x6C & 0x1F
		// and 0x3E & 0x4D also reduce to 12, so the whole run shares one size.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0xE & 0x7D, -(-2));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x6C & 0x1F, -(-2));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 0x3E & 0x4D, 1 ^ 3);
		// From here the precision and scale are written as plain literals, 12 and 2, matching the
		// values the masked expressions above evaluate to.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, -(-2));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, -(-2));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// Takes its type from Dominio.NOME_ENTIDADE instead of an explicit size, so its length
		// follows wherever that domain is defined and changing the domain changes every column
		// declared with it in this method.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.NOME_ENTIDADE,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Bound to TipoContribuinte through classeEnum on a smallInt; whatever value classeEnum
		// stores for the enum must fall in the smallInt range of -32768 to 32767.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoContribuinte.class);
		// Two consecutive smallInt columns both bound to EnumSimNao; they are separate columns,
		// and each keeps its own value for that enum.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);

		// Uses the shared Dominio.LOGRADOURO type, which appears again in several later blocks, so
		// all those columns share one definition of size.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.LOGRADOURO,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Two varChar(50) columns and a varChar(9) follow; in PostgreSQL a value longer than the
		// declared length is rejected on insert instead of being cut short, unless the excess is
		// only spaces.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 9);

		// numeric(10, 7) leaves three digits before the point and seven after, so values range up
		// to ±999.9999999; 1000 or more does not fit, while 12.34567891 is rounded to 12.3456789.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 7);
		// Same numeric(10, 7) size as the column just before, so the pair shares the three-digit
		// whole part and seven decimals.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 7);

		// Four bare bigInt columns in a row; none of them carries classeEnum, so their values are
		// stored as plain 64-bit integers.
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// This short block mixes variable and fixed text: varChar(50), a two-character character
		// column and two varChar(20) columns.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		// character is a fixed-width type: a one-letter value written to this two-character column
		// is padded with a space, unlike the varChar columns around it that keep the length given.
		character(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);

		// Run of numeric(12, 2) columns; each holds up to 9999999999.99, and only one of them, a
		// few calls down, is flagged notMostrarGrid.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// The only column in this run chained with notMostrarGrid; its type and size are the same
		// as its neighbours.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// A bigInt closes the numeric run before the next block begins.
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// This block uses a fixed sequence: a NOME_ENTIDADE domain, varChar(18), a LOGRADOURO
		// domain, varChar(6), a bigInt, varChar(50), a two-character character column and
		// varChar(20); the block after it repeats the same shape with extra columns.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.NOME_ENTIDADE,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 18);
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.LOGRADOURO,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// varChar(6) sits between the LOGRADOURO domain and a bigInt here, and the same
		// 6-character width comes back at the same point of the next block.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 6);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		character(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);

		// Starts the second repetition of the block shape, this time opened by its own bigInt and
		// extended with an extra bigInt and a closing varChar(128).
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.NOME_ENTIDADE,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 18);
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.LOGRADOURO,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 6);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		character(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		// varChar(128) ends the repeated block; it is the only column of that width in this
		// stretch of declarations.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 128);
		// smallInt bound to TipoFrete; any value classeEnum stores for it must fall within -32768
		// to 32767.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoFrete.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 8);
		character(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2);
		// Uses Dominio.QUANTIDADE, the only column in this method declared with that domain.
		dominio("", Dominio.QUANTIDADE,
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// From here the two helper classes swap places in the argument list compared with the
		// calls above; each call still just receives the two returned values, whichever class
		// produced them.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		// Two consecutive columns share Dominio.PESO, so both always have the same type and size
		// as set by that domain.
		dominio(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Dominio.PESO,
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		dominio(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Dominio.PESO,
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		// smallInt bound to StatusNotaFiscal; any value stored for that enum has to fit the
		// smallInt range of -32768 to 32767.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusNotaFiscal.class);

		// Three text columns in a row; text has no declared length in PostgreSQL, so unlike the
		// varChar columns no write is rejected for being too long.
		text(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		text(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		text(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// Two date columns are followed by a time column and a dateTime column; the date type
		// carries no time of day, and the time type carries no date.
		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// time holds only a time of day, so anything combining it with a date has to read a date
		// column as well.
		time(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// dateTime holds date and time in one value, unlike the separate date and time columns
		// just above it.
		dateTime(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// integer is 32-bit, holding -2147483648 to 2147483647, narrower than the bigInt columns
		// elsewhere in this method.
		integer(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		// smallInt bound to EnumSimNao, declared with the modifier on the same line as the builder
		// call.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// 5 >> 2 shifts binary 101 right by two bits to 1, so this is a single fixed character;
		// every TipoEmissaoNotaFiscal code stored here must be one character long. The same enum
		// is bound again further down to a smallInt column, so the two columns keep it in
		// different SQL types.
		character(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 5 >> 2).classeEnum(TipoEmissaoNotaFiscal.class);
		// smallInt flagged notMostrarGrid and bound to no enum, so it stores plain small integers.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 3);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 40);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// Dominio.PERCENTUAL sets this column's type; the same domain is used again further down,
		// several times with notMostrarGrid.
		dominio(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 5);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")).notMostrarGrid();
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 6);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 18);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		// Another unbounded text column placed among sized varChar columns.
		text(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 50);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 50);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		text(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 30);
		// dateTime followed by varChar(255); 255 is the most common long varChar width in this
		// method.
		dateTime(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 255);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 22);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		// bigInt flagged notMostrarGrid, followed by a run of numeric(12, 2) columns, one of which
		// is also flagged notMostrarGrid.
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")).notMostrarGrid();
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 128);
		numeric("",
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);

		// The helper classes return to their earlier argument order here; this opening bigInt and
		// another just below are flagged notMostrarGrid while the rest are bare.
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Three consecutive smallInt columns flagged notMostrarGrid and bound to no enum.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// smallInt bound to TipoAmbienteNfe; any value stored for it must fall within -32768 to
		// 32767.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoAmbienteNfe.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 18);
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.NOME_ENTIDADE,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// varChar(200) sits between a NOME_ENTIDADE domain and a LOGRADOURO domain in this block.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 200);
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.LOGRADOURO,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Dominio.COMPLEMENTO_ENTREGA appears only here in the whole method.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.COMPLEMENTO_ENTREGA,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 50);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 9);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 6);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 40);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 40);
		// A second pair of numeric(10, 7) columns, with the same ±999.9999999 range as the pair
		// earlier in the method.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 7);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, 7);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// text column, then fourteen consecutive numeric(12, 2) columns.
		text(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// First of fourteen numeric(12, 2) columns in a row; each holds up to 9999999999.99, and
		// none of them carries a modifier.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Two dateTime columns in a row, then a bytea column.
		dateTime(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		dateTime(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// bytea is PostgreSQL's binary type for raw byte arrays; every bytea column in this method
		// is chained with notMostrarGrid.
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		dateTime(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		// varChar(256) is one character wider than the varChar(255) columns elsewhere, so the two
		// widths are not interchangeable at the limit.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 256);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 8);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2)
				.notMostrarGrid();
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 5);
		// Four consecutive PERCENTUAL columns, each flagged notMostrarGrid; their size comes
		// entirely from that domain.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		// Two bigInt columns followed by two numeric(12, 2) columns and a varChar(15).
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// varChar(15) is the only column with that width in this method.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 15);
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		// smallInt flagged notMostrarGrid, followed by three bytea columns also flagged
		// notMostrarGrid.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		// Three consecutive bytea columns; like every other bytea here, each is chained with
		// notMostrarGrid.
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Two varChar(2) columns in a row, only the first flagged notMostrarGrid, and neither
		// bound to an enum.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.notMostrarGrid();
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// notMostrarGrid is chained before classeEnum here, while other columns chain them the
		// other way round; both orders appear in this method.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid().classeEnum(EnumSimNao.class);
		// ConsumoEnergia, TipoLigacao, TipoTensao, TipoAssinante and ConsumoAgua are each bound to
		// a varChar(2), so their stored codes are text of at most two characters, unlike the two
		// smallInt-backed enums that follow.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(ConsumoEnergia.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(TipoLigacao.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(TipoTensao.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(TipoAssinante.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(ConsumoAgua.class);
		// FinalidadeNFCom and FaturamentoNFCom are bound to smallInt columns, so what they store
		// is numeric rather than text.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(FinalidadeNFCom.class);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(FaturamentoNFCom.class);

		// Six consecutive numeric(12, 2) columns, each up to 9999999999.99.
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);

		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 3);
		// ModeloNotaFiscal is bound here with length 2 and again further down with length 10, so a
		// code that fits the wider column may not fit this one.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(ModeloNotaFiscal.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 9);

		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoDocumentoConsignacao.class);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// ClasseConsumoEnergia, ClasseConsumoGas, ClasseConsumoAgua and ClasseConsumoComunicacao
		// each get a varChar(2) flagged notMostrarGrid, so all four enums store two-character
		// text.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid()
				.classeEnum(ClasseConsumoEnergia.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid()
				.classeEnum(ClasseConsumoGas.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid()
				.classeEnum(ClasseConsumoAgua.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2).notMostrarGrid()
				.classeEnum(ClasseConsumoComunicacao.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		text(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		// Second ModeloNotaFiscal column, ten characters wide; a value copied from here into the
		// two-character one fits only if it has at most two characters.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 10).classeEnum(ModeloNotaFiscal.class);
		// varChar(44) is the only column with that width in this method.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 44);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 11);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 6);
		// integer (32-bit) followed by a smallInt and a date.
		integer(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 20);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 3);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// smallInt bound to FormaEmissaoNfe, then two dateTime columns.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(FormaEmissaoNfe.class);
		dateTime(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		dateTime(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		// TipoViaTransporteInternacional and, two calls later, FormaIntermedioImportacao are both
		// smallInt-backed enums, separated by a numeric(12, 2).
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoViaTransporteInternacional.class);
		numeric(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(FormaIntermedioImportacao.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 60);
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		text(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// varChar(255) followed by two integer columns.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 255);
		integer(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		integer(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// Two varChar(3) columns, both flagged notMostrarGrid.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 3)
				.notMostrarGrid();
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 3)
				.notMostrarGrid();

		// Another PERCENTUAL domain column flagged notMostrarGrid.
		dominio(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				Dominio.PERCENTUAL,
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();

		// smallInt bound to FinalidadeEmissaoNfeCFOP.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.classeEnum(FinalidadeEmissaoNfeCFOP.class);

		// TipoNotaDebito and TipoNotaCredito each get a varChar(2), so their codes are text of at
		// most two characters.
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(TipoNotaDebito.class);
		varChar(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), 2)
				.classeEnum(TipoNotaCredito.class);

		// classeEnum is chained before notMostrarGrid on this EnumSimNao flag, the reverse of the
		// order used a few calls earlier.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();

		date(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		integer(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		bigInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

		// The only column in this method that calls grid, which receives a string from the same
		// helper; it is chained before classeEnum.
		smallInt(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
				.grid(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);

		// The helper classes swap argument positions again from here on.
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		// Five consecutive varChar(20) columns, then varChar(60), two varChar(255) and a
		// varChar(9).
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 255);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 255);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 9);

		// Four bare bigInt columns in a row.
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 30);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 30);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 8);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 14);
		// -(-1) negates -1 back to 1, so this varChar holds at most one character; three more
		// varChar columns nearby use the same width.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				-(-1));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				-(-1));
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				-(-1));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				-(-1))
				.notMostrarGrid();
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 20);
		// smallInt bound to PendenciaRps, followed by three numeric(12, 2) columns.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(PendenciaRps.class);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		// smallInt bound to StatusNotaFiscalConsignacaoEntrada, then two bare bigInt columns.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusNotaFiscalConsignacaoEntrada.class);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(PresencaConsumidorNFE.class);
		// 2 ^ 3 is 1 (binary 010 XOR 011 gives 001), so this is a single fixed character holding
		// the code classeEnum stores for StatusDesagregacaoNotaFiscal.
		character(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 2 ^ 3)
				.classeEnum(StatusDesagregacaoNotaFiscal.class);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		// Five columns in this method are chained with funcionalidade(Funcionalidade.CONFERENCIA):
		// this smallInt, the bigInt, dateTime and EnumSimNao smallInt right after it, and one more
		// bigInt further down; no other column calls funcionalidade.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusConferencia.class)
				.funcionalidade(Funcionalidade.CONFERENCIA);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.funcionalidade(Funcionalidade.CONFERENCIA);
		dateTime(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.funcionalidade(Funcionalidade.CONFERENCIA);
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class)
				.funcionalidade(Funcionalidade.CONFERENCIA);

		// Ten consecutive numeric(12, 2) columns.
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);

		// Two bytea columns, both flagged notMostrarGrid.
		bytea(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bytea(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();

		// varChar(42) is the only column with that width in this method.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
				42);

		// Two EnumSimNao smallInt flags, both with classeEnum chained before notMostrarGrid.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class)
				.notMostrarGrid();
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class)
				.notMostrarGrid();
		// The smallInt-backed counterpart to the one-character TipoEmissaoNotaFiscal column
		// declared earlier, flagged notMostrarGrid.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoEmissaoNotaFiscal.class)
				.notMostrarGrid();
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		// smallInt bound to TipoGuiaTransito, followed by a bigInt and two varChar(9) columns.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoGuiaTransito.class);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 9);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 9);
		// The fifth and last column tagged with Funcionalidade.CONFERENCIA, declared apart from
		// the other four.
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.funcionalidade(Funcionalidade.CONFERENCIA);

		// Five numeric(12, 2) columns, a date, then five more numeric(12, 2).
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 12, 2);

		// varChar(255) then two date columns and a block of varChar columns of mixed widths.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 255);
		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		date(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 30);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 60);
		// varChar(156) is the only column with that width in this method.
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 156);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 255);
		varChar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), 9);
		bigInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));

		// smallInt bound to TipoDadosObraEnum.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoDadosObraEnum.class);

		// smallInt bound to CodigoRegimeTributarioNFE; it is the last column declared, so it comes
		// after every other column in source order.
		smallInt(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
				TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))
				.classeEnum(CodigoRegimeTributarioNFE.class);
	}


    /**
     * Registers hooks that run when columns change. Every anonymous ColunaListener here leaves
     * beforeAction empty, so its work happens only in afterAction, and no afterAction body reads
     * its coluna or tipo argument: a hook does the same thing whichever action triggers it. All
     * but one are added with addColunaListener; the exception is set directly on a column through
     * setListener.
     */
    @Override
    protected void adicionaColunaListener() {

        // The first hook is a ready-made AtualizaArquivosXmlNotaFiscal instance rather than an
        // anonymous class, so its behaviour lives in that class.
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), new AtualizaArquivosXmlNotaFiscal());

        // columnListener is one variable reused for every anonymous listener below; each
        // addColunaListener call takes the object the variable points to at that moment, so
        // reassigning it later does not change what was already registered.
        ColunaListener columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // copiaDadosColunaTabela receives three strings, the first and third from the same
                // InformacaoProtocolo call and the second from CancelarNfseEnvioEeL; the copy
                // itself is done inside SqlNativo.
                SqlNativo.copiaDadosColunaTabela(InformacaoProtocolo.IiIIiiiiiiIiiI(""), CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
        };
        // Registers the copy hook just built; the listener object must be fully built before this
        // call, which is why registration follows the anonymous class.
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


        // The next four listeners have the same shape: an empty beforeAction and an afterAction
        // that makes a single copiaDadosColunaTabela call whose first and third arguments come
        // from one helper and whose second comes from another.
        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Takes its first and third arguments from TipoAnuncioMercadoLivreWeb and its
                // second from TipoDocumentoREST.
                SqlNativo.copiaDadosColunaTabela(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                        TipoDocumentoREST.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
            }
        };
        // Registered through the other helper class than the previous hook, so the two are
        // attached by different string arguments.
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Same three-argument copy pattern, with InstrucoesBanrisul supplying the outer
                // arguments and SequenciaNarracaoVenda the middle one.
                SqlNativo.copiaDadosColunaTabela(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),
                        InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }

            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Same pattern, with IdentificacaoCFE for the outer arguments and Parametros for
                // the middle one.
                SqlNativo.copiaDadosColunaTabela(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""),
                        IdentificacaoCFE.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);


        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {
                // Do nothing
            }

            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Same pattern, with TcInfRps2Tecnos for the outer arguments and
                // CondicaoPagamentoREST for the middle one.
                SqlNativo.copiaDadosColunaTabela(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                        TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);

        // Unlike the copy hooks, this listener runs one SQL command string through
        // executaComandoSql and passes nothing else.
        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // The command text comes entirely from the
                // ValorCategoriaCommerceNuvemShopEcommerce helper, so this class adds no
                // parameters to it.
                SqlNativo.executaComandoSql(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);

        // Este listener substitui o da coluna em vez de ser acrescentado
        Coluna coluna = getColuna(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
        // This listener is set directly on the column fetched just above instead of going through
        // addColunaListener.
        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }

            // The coluna parameter of this afterAction shadows the local variable of the same name
            // in the enclosing method; the body uses neither.
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Builds a statement from the ProcessaSangriaSuprimento string, binds one value,
                // runs it as an update and then closes it, in that order; the value has to be
                // bound before executaUpdate runs.
                SqlNativo sql = new SqlNativo(ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
                // Binds the id of ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL as text at parameter
                // position 1, the only parameter this statement is given.
                sql.setString(1, ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL.getId());
                sql.executaUpdate();
                // close is the last step, so if executaUpdate throws, control leaves afterAction
                // before this call is reached.
                sql.close();
            }
        };
        // coluna comes from getColuna, so that column has to be among those declared in
        // adicionaColunas; if getColuna returned null, this call would throw NullPointerException.
        coluna.setListener(columnListener);

        // Runs two SQL commands, but only after checking through SGBDManager that a particular
        // column exists.
        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // SGBDManager is reached through getInstance, and the same instance is used for
                // the existeColuna check.
                SGBDManager sgbdManager = SGBDManager.getInstance();
                // When existeColuna reports false, neither command runs and this listener does
                // nothing, so running it on a database without that column is a no-op.
                if (sgbdManager.existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""))) {
                    SqlNativo.executaComandoSql(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
                    // The two commands run in this fixed order inside the guarded block; if the
                    // first throws, the second is not reached.
                    SqlNativo.executaComandoSql(OrderDetails.IiIIiiiiiiIiiI(""));
                }
            }
        };
        addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);

        columnListener = new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int tipo) {

            }
            @Override
            public void afterAction(Coluna coluna, int tipo) {
                // Two commands run back to back with no guard, so both are attempted each time
                // this afterAction runs, the second only after the first returns.
                SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
                SqlNativo.executaComandoSql(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            }
        };
        addColunaListener(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), columnListener);


		// Ajusta as notas de transferencia de filial para entidade
		columnListener = new ColunaListener() {
			@Override
			public void beforeAction(Coluna coluna, int tipo) {

			}

			// This afterAction declares UnicoMensagemUsuarioException, so a failure raised by the
			// call inside is not caught here and leaves the listener to whoever invoked it.
			@Override
			public void afterAction(Coluna coluna, int tipo) throws UnicoMensagemUsuarioException {
				// Works through the object returned by NotaFiscalCommonRN.getInstance() and passes
				// null as the only argument to ajustarNotasTransferenciaDeFilialParaEntidade.
				NotaFiscalCommonRN.getInstance().ajustarNotasTransferenciaDeFilialParaEntidade(null);
			}
		};
		// Last registration in the method, so among the hooks added here it is the last to be
		// handed to addColunaListener.
		addColunaListener(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), columnListener);
    }



  /**
   * Declares 48 foreign keys, each through addChaveEstrangeira with four string arguments; 40 of
   * them chain descricao with a further string, and 8 are declared without one. Each call is
   * independent, so the order of the calls has no meaning beyond the order in which they are
   * recorded.
   */
  @Override
  public void adicionaChavesEstrangeiras() {

    // Most keys take their first and third arguments from one helper class and their second from
    // the other, then chain descricao with a value from the second helper.
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // This key passes literal strings as its last two arguments and a literal as its descricao,
    // unlike the one above, which builds them with the helpers.
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao("");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao("");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    // No descricao is chained on this key, unlike the keys just above it.
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // The next two keys are declared without descricao.
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // This key passes a literal in third position and takes its descricao from the first helper
    // class rather than the second.
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    // Four keys in a row declared without descricao.
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), "", "").descricao(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
    addChaveEstrangeira(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "");
    // The last key, like the few marked the same way above it, passes a literal in third position.
    addChaveEstrangeira(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), "", "").descricao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
  }



    /**
     * Creates five indexes. Two forms of addIndice are used: a String[] of column names, and a
     * ColunaIndice[] in which each entry can carry its own sort order.
     */
    @Override
    public void adicionaIndices() {
        // A single-element array, so this index covers one column; the second index just below has
        // the same form.
        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new String[] {RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")});

        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new String[] {RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")});

        // Four-column index in the listed order; only the last entry is given
        // OrdenacaoIndice.DESCENDENTE, and the other three use the ColunaIndice constructor
        // without an order. For a composite index, a lookup that filters on the leading columns
        // can use it, while one that filters only on a later column generally cannot.
        addIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                new ColunaIndice[] {new ColunaIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")),
                        new ColunaIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao("")),
                        new ColunaIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio("")),
                        new ColunaIndice(TcIdentificacaoRpsGiss.textoTcIdentificacao(""), OrdenacaoIndice.DESCENDENTE)});

        // The last two indexes swap which helper supplies the name and which supplies the column,
        // but each is still a single-column index.
        addIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {TcIdentificacaoRpsGiss
                .textoTcIdentificacao("")});

        addIndice(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {TcIdentificacaoRpsGiss
                .textoTcIdentificacao("")});
    }

    /**
     * Registers one candidate key through addChaveCandidata: the combination of all the listed
     * columns is treated as the key, so adding or removing an entry changes which rows count as
     * duplicates.
     */
    @Override
    public void adicionaChaveCandidata() {
        // The column array has nine entries that alternate between the two helper classes,
        // beginning and ending with TcIdentificacaoRpsGiss, and they are passed in this order.
        addChaveCandidata(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""), new String[] {
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao(""),
                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.textoRetornoRastreio(""),
                TcIdentificacaoRpsGiss.textoTcIdentificacao("")});
    }
}
