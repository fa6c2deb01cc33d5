package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	/* ALIQUOTA MEDIA PREVISTA - PE */
	public List<NotaFiscalItem> buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(LocalDate dataInicio,
			LocalDate dataFim, Long idEmpresa) {

		USelect sql = new USelect(this.getTabela());

		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));

		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""),
				new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));

		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoEmissaoNotaFiscal.PROPRIA.getId()));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				StatusNotaFiscal.getListaFaturadas()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
				BigDecimal.ZERO));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

		Sql psql = new Sql(sql);
		List<NotaFiscalItem> rets = psql.executaQueryToObject(NotaFiscalItem::new);

		return rets;
	}
	//Atualiza informacoes de entrega/retira do item da nota
		public void atualizaEntregaRetiradaItem( Long id, Integer indicador, Long idEntrega, Long idLocalEstoque, 
				Long idRetirada ) {

			if ( !Util.longNullOuZero( id ) ) { 

				UUpdate consulta = new UUpdate( this.getTabela(), this.getClazz(), id, new ColunaUPD[3>>2]);

				consulta.getColunaUPDs().add( new ColunaUPD( GeraDanfeNfce.IiIIiiiiiiIiiI(""), indicador ) );
				consulta.getColunaUPDs().add( new ColunaUPD( TributacaoFederal.IiIIiiiiiiIiiI(""), idRetirada ) );

				if (LicencaManager.getInstance().isEnterprise()) {
					if (!Util.longNullOuZero(idEntrega)) {
					consulta.getColunaUPDs().add(new ColunaUPD(GeraDanfeNfce.IiIIiiiiiiIiiI(""), idEntrega));
					}
					if ( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero( idLocalEstoque ) ) {
						consulta.getColunaUPDs().add( new ColunaUPD( TributacaoFederal.IiIIiiiiiiIiiI(""), idLocalEstoque ) );
					}
				}
				Sql sql = new Sql( consulta );
				sql.executaUpdate();
				sql.close();
			}
		}
		
		//retorna as informacoes de entrega/retirada dos itens da nota
		public HashMap< Long,Integer> verificaItensEntregaRetirada( Long idNota ) {

				USelect query = new USelect(this.getTabela());
				query.add( new ColunaSQL( "", GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				query.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				
				query.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") } ) );
				
				query.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				query.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );

				query.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota ) );
				query.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL ) );
				query.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,  StatusNotaFiscal.CANCELADA.getId().intValue() ) );
				
				Sql sql = new Sql( query );
				sql.executaQuery();
			
			HashMap<Long,Integer> itens =  new HashMap<Long, Integer> ();
			
			while ( sql.next() ) {
					Long idProduto = sql.getLong(TributacaoFederal.IiIIiiiiiiIiiI(""));
					itens.put(idProduto, sql.getInt(GeraDanfeNfce.IiIIiiiiiiIiiI("")));	
			}

			sql.close();	
			return itens;		
		}
	
}
