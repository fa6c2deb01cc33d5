/*
 * Describes one database table of type CADASTROS by filling in the hooks inherited from Tabela.
 * The constructor sets the table's identity, API description, single-column primary key and reset
 * flag. adicionaColunas then declares every column in order, with type, display and enum mapping.
 * The other overrides attach column listeners that run native SQL against this table after a
 * column action, and register unique, foreign and candidate keys. They also extend the inherited
 * reset command and turn on API publication with a field list. Every name and label is produced by
 * IiIIiiiiiiIiiI calls rather than written inline.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.pojo.crm.EscopoCRM;
import br.telnerio.commons.domain.pojo.enuns.AccessLogStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

/**
 * Holds no fields of its own; all state lives in Tabela and is set through the inherited setters
 * and column builders called from the constructor and the overridden hooks.
 */
public class UsuarioTB extends Tabela {
	public UsuarioTB() {
		// The third argument, -(-1)!=0, is 1 != 0, so true is passed; TipoTabela.CADASTROS sets
		// the table's category.
		super("", TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), -(-1)!=0, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));

		String nomeChave = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
		// 5>>2 is 1, so the key array has exactly one slot.
		String[] colunas = new String[5>>2];
		// 2&5 is 0, so the only slot is filled and the primary key spans a single column.
		colunas[2&5] = "";
		setChavePrimaria(nomeChave, colunas);
		
		// (3>>1)!=0 reduces to 1 != 0, so resetting is enabled; getComandoReset below adds to the
		// command used for that reset.
		setPodeResetar((3>>1)!=0);
	}

	@Override
	public void adicionaColunas() {
		// Declaration order here is the order columns are added; the serial column is not null and
		// hidden from the grid.
		serial("", TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
	// The third argument evaluates to 0x2f&0x5a = 10.
	varChar("", ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x2f&0x5a);
	// The third argument evaluates to 0x7d&0x3e = 60.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x7d&0x3e);
	// Stored as a smallint, read through EnumSimNao and shown in the grid under the given label.
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).grid(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	// Uses the SENHA_COM_CRIPTOGRAFIA domain, so the column takes that domain's definition, and it
	// stays out of the grid.
	dominio(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Dominio.SENHA_COM_CRIPTOGRAFIA, TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notMostrarGrid();
	// The third argument evaluates to 0x76&0x29 = 32.
	varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), (0x76&0x29)).notMostrarGrid();
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).grid(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	// The numeric arguments evaluate to 0x1f&0x6c = 12 and 3-1 = 2; the next two columns also
	// reduce to 12 and 2 (3^1 is 2).
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x1f&0x6c), 3-1);
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x1c&0x6f), 3^1);
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x5d&0x2e), 3-1);
	date(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	// The third argument evaluates to 0x7f&0xe = 14.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x7f&0xe)).notMostrarGrid();
	// The third argument evaluates to 1^2 = 3.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (1^2)).notMostrarGrid();
	bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).grid(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).grid(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	// Takes its definition from the PERCENTUAL domain instead of an explicit type.
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x5e&0x2d), 3-1);
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x5d&0x2e), 3^1);
	// The third argument evaluates to 0x7e&0x15 = 20.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x7e&0x15)).notMostrarGrid();
	
	// Enum-backed smallint whose stored values are read through EscopoCRM.
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).classeEnum(EscopoCRM.class);
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (5), 3-1);
	bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	// The numeric arguments evaluate to 0x4c&0x3f = 12 and 5>>1 = 2.
	numeric(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (0x4c&0x3f), 5>>1);
	// The third argument evaluates to 0x3b&0x76 = 50.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x3b&0x76);
	// The third argument evaluates to 0xa74&0x77ab = 0x220 = 544.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0xa74&0x77ab);
	
	// Smallint read through the TipoAcesso enum.
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).classeEnum(TipoAcesso.class);
	// The third argument evaluates to 0x5f6c&0x2293 = 0x200 = 512, the same as the next column's
	// 0xf75&0x728a.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x5f6c&0x2293);
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0xf75&0x728a);
	// The third argument evaluates to 0x29&0x7e = 40.
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x29&0x7e);
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 64);
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 256 * 2);
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	// Ten consecutive columns share the CAMPO_EXTRA domain and differ only by name and label.
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	varChar(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (256 * 2));
	// Two bytea columns follow; they are binary columns with no grid or enum settings.
	bytea(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	bytea(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
	integer(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
	smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).grid(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	// A date-time column, unlike the date-only column declared earlier.
	dateTime(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
	// Smallint read through AccessLogStatus.
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(AccessLogStatus.class);
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumSimNao.class);
	// The next two smallints map to TipoRetiradaEntregaItem and TipoIntegracaoWhatsAppEnum.
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(TipoRetiradaEntregaItem.class);
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).classeEnum(TipoIntegracaoWhatsAppEnum.class);
	// The third argument evaluates to 4*15 = 60.
	varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), 4*15);
	varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), (20));	
	
	// The last two columns are plain smallints with no enum, grid or null settings.
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
	smallInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Wires code that runs when certain columns are acted on. Each listener's beforeAction is
	 * empty, so all work happens in afterAction.
	 */
	@Override
	protected void adicionaColunaListener() {
		
		// After the column is created, runs a native update on this table
		getColuna(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
			
			@Override
			public void beforeAction(Coluna coluna, int indice) {
			}
			
			@Override
			public void afterAction(Coluna coluna, int indice) {
				// 3>>2 is 0, so inserting into the empty builder places the prefix first;
				// getNome() then adds this table's own name between prefix and suffix.
				SqlNativo nativo =  new SqlNativo(new StringBuilder()
					.insert(3>>2, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))
					.append(getNome())
					.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
					.toString());
				// The update runs immediately, and the statement is closed right after it.
				nativo.executaUpdate();
				nativo.close();
			}
		});
		
		// Registers through addColunaListener by name instead of calling setListener on a column
		// fetched with getColuna.
		addColunaListener(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), new ColunaListener() {
			
			@Override
			public void beforeAction(Coluna coluna, int indice) throws UnicoMensagemUsuarioException {
			}
			
			@Override
			public void afterAction(Coluna coluna, int indice) throws UnicoMensagemUsuarioException {
				// After the column action, data is copied with the static helper
				// copiaDadosColunaTabela; no SqlNativo instance is opened or closed here.
				SqlNativo.copiaDadosColunaTabela("", RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""),IcmsCTe.IiIIiiiiiiIiiI(""));
				
			}
		});
		
		getColuna(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
			
			@Override
			public void beforeAction(Coluna coluna, int indice) {
			}
			
			@Override
			public void afterAction(Coluna coluna, int indice) {
				// 3^3 is 0, so this prefix also goes at the start of the empty builder before the
				// table name and suffix.
				SqlNativo nativo =  new SqlNativo(new StringBuilder()
					.insert(3^3, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""))
					.append(getNome())
					.append(FileUtilDesktop.IiIIiiiiiiIiiI(""))
					.toString());
				nativo.executaUpdate();
				nativo.close();
			}
		});
		
		getColuna(TransmissaoNfceServidor.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
			
			@Override
			public void beforeAction(Coluna coluna, int indice) {
			}
			
			@Override
			public void afterAction(Coluna coluna, int indice) {
				// Same pattern as the other native updates: prefix at offset 0 (3^3), then
				// getNome(), then suffix, then run and close.
				SqlNativo nativo =  new SqlNativo(new StringBuilder()
					.insert(3^3, RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))
					.append(getNome())
					.append(DRECustosOperacionais.IiIIiiiiiiIiiI(""))
					.toString());
				nativo.executaUpdate();
				nativo.close();
			}
		});
		
	}

	@Override
	public void adicionaChavesUnicas() {
		String nomeChave = ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
		// 4^5 is 1, so the unique key also covers a single column.
		String[] colunas = new String[4^5];
		// 3^3 is 0, filling the array's only slot.
		colunas[3^3] = "";
		addChaveUnica(nomeChave, colunas);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each call passes four string arguments; the first three foreign keys leave the last
		// argument empty.
		addChaveEstrangeira(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "");
	
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""),ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "");
	
		addChaveEstrangeira(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "");
	
		// The last two foreign keys chain descricao to attach a label to the key once it is
		// created.
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "", "").descricao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "").descricao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChaveCandidata() {
		String nomeChave = TransmissaoNfceServidor.IiIIiiiiiiIiiI("");
		// 3>>1 is 1, so the candidate key is a one-column key like the primary and unique keys.
		String[] colunas = new String[3>>1];
		// 3&4 is 0, the only valid index.
		colunas[3&4] = "";
		addChaveCandidata(nomeChave, colunas);
	}

	@Override
	public String getComandoReset() {
		// 2&5 is 0, so the inherited reset command goes first and this table's extra text is
		// appended after it instead of replacing it.
		return new StringBuilder().insert(2&5, super.getComandoReset())
				.append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))
				 .toString();
	}

	@Override
	protected void adicionaPublicaApi() {
		// (3&5)!=0 is 1 != 0, so API publication is enabled, and the field list set next defines
		// what it exposes.
		setPublicaApi((3&5)!=0);
		setListaCamposApi(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""));
	}
}
