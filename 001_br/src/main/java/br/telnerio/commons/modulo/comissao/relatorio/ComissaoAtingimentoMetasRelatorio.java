/*
 * Builds a one-month tabular report for a MetaVendas record and returns the viewer's Remessa.
 * getRelatorio opens a UViewer, writes heading lines, then a block of nine column titles. It then
 * calls montaRelatorio for the given entity, or for each MetaVendasVendedor when no entity is
 * given. Each call runs one query and writes one nine-column line per result row. The viewer calls
 * follow a fixed order: start report, title block, data lines, footer, end report, and only then
 * getRemessa.
 */
package br.telnerio.commons.modulo.comissao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.MetaVendasRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ComissaoAtingimentoMetasRelatorio extends AbstractRelatorio{
	
	
	/**
	 * Shared empty-string placeholder, passed as the blank first title, as the vendaLinha argument
	 * and as the footer text.
	 */
	static final String VAZIO = "";
	

	/**
	 * Entry point: the entity, when non-null, narrows the report to that entity alone; mes is
	 * turned into an EnumMeses by adding one before lookup, so mes 0 resolves through getMes(1).
	 */
	public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,Entidade entidade,MetaVendas metaVendas,int mes)throws UnicoMensagemUsuarioException{
		String NFORM = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
		// Configurando layout do relatorio
		int[] configs = new int[9];
		// Each index is computed with bitwise operators, and & binds tighter than ^ and |; traced
		// out, the array holds 50, 25, 25, 25, 25, 25, 35, 25, 25 for indices 0 to 8.
		configs[2 & 5] = 50;
		configs[4 ^ 5] = 	91 & 61;		
		configs[1 ^ 3] = 	27 & 125;		
		configs[3] = 	59 & 93 ;		
		configs[4] = 	127 & 25;		
		configs[5] = 	123 & 29;
		configs[6] = 	123 & 39 ;
		// 1 & 4 is 0 and 2 ^ 5 is 7, so this sets index 7.
		configs[2 ^ 5 | 1 & 4 ] = 	127 & 25 ;
		configs[8] = 	0x79 & 31 ;
		
		UViewer uv = new UViewer(saidaRelatorio, NFORM, configs);
		// The font is set before inicioRelatorio, so it is in place for everything written
		// afterwards.
		uv.setFonte(new Font(1, 6.0F, 0));
		
		// Inicia Relatorio
		uv.inicioRelatorio();				
		
		// Escrevendo Informacoes sobre o relatorio
		EnumMeses em = EnumMeses.getMes(mes + 1);
		uv.escreveTextoSemFundo(
				new StringBuilder()
				.insert(0, RegistroZ4.IiIIiiiiiiIiiI(""))
				.append(metaVendas.toString())
				.append(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""))
				.append( em.getDescricao()) 
				.toString()
	
		);
		// The entity heading line is only written when a specific entity was requested.
		if(entidade!=null){
			uv.escreveTextoSemFundo(
					new StringBuilder()
					.insert(0, RegistroZ4.IiIIiiiiiiIiiI(""))
					.append( entidade.getCodigo() )
					.append(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""))
					.append(entidade.getNome()) 
					.toString()
				);
		}
		
		// Inicia Cabecalho
		uv.inicioTitulo();
		// Nine titles are written in total, one for each column of every data line; the first is
		// blank with an explicit size of 20.
		uv.escreveTitulo(VAZIO, false, 20);
		uv.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), true); 	
		uv.escreveTitulo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), true);						
		uv.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), true);	
		// (1 | 4) is 5, so the comparison is false and this title, unlike the others, gets false
		// as its flag.
		uv.escreveTitulo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), (1 | 4) == 1);
		uv.escreveTitulo(RegistroZ4.IiIIiiiiiiIiiI(""), true);	
		uv.escreveTitulo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), true);		
		uv.fimTitulo();
		
		// Escrevendo dados
		MetaVendas mv = MetaVendasRN.getInstance().buscarPorId(metaVendas.getId());
		// With a non-null entity, only that entity is reported; with no entity and an empty seller
		// list, no data lines are written; otherwise each seller gets its own query and lines.
		if(Util.listNullOrEmpty(mv.getCadastroMetasVendedor()) || entidade != null){					
			if(entidade!=null){				
				montaRelatorio(mv, uv, entidade.getId(), VAZIO, entidade.toString(), em);
			}
		}else{		
			for (Iterator<MetaVendasVendedor> iterator = mv.getCadastroMetasVendedor().iterator(); iterator.hasNext();) {
				MetaVendasVendedor mvv = iterator.next();
				montaRelatorio(mv, uv, mvv.getIdEntidadeVendedor(), VAZIO, mvv.getNomeVendedor(), em);
			}
		}
		escreveRodape(uv);
		// Termina Relatorio
		uv.fimRelatorio();
		return uv.getRemessa();
	}
	


    private void montaRelatorio(MetaVendas mv,UViewer uv,Long identidade,String vendaLinha,String nomeCliente,EnumMeses em) {
		USelect selectMetasVendas = new USelect(RegistroZ4.IiIIiiiiiiIiiI(""));
		List<Object> pramentros = new ArrayList<Object>();
		// Parameter order matters: target id, then entity id, then null, bound in that order by
		// the select.
		pramentros.add(mv.getId());
		pramentros.add(identidade);
		pramentros.add(null);
		selectMetasVendas.setParametros(pramentros);
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
				
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI("")));
		
		// Subquery de contagem, adicionada como coluna do select principal
		USelect subquerySelect = new USelect(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI(""));
		// The count subquery is tied to the outer row through the external-reference condition and
		// added as one extra column of the main select.
		subquerySelect.add( new ColunaSQL(Funcao.COUNT,VAZIO,GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),new Object[0]) );
		subquerySelect.add(new Referencia(RegistroZ4.IiIIiiiiiiIiiI(""), GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		subquerySelect.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""),Operador.IGUAL_REFERENCIA_EXTERNA,GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(subquerySelect));
		
		selectMetasVendas.add(new ColunaSQL(RegistroZ4.IiIIiiiiiiIiiI(""),GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("")));
		selectMetasVendas.add(new ColunaSQL(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),RegistroZ4.IiIIiiiiiiIiiI(""), GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
					
					
		// Rows are limited to the chosen month's id and to rows where a second column is greater
		// than zero.
		selectMetasVendas.add( new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""),Operador.IGUAL,em.getId().intValue()) );
		selectMetasVendas.add( new Condicao(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),Operador.MAIOR_QUE,0) );
		Sql sql		 = new Sql(selectMetasVendas);		
		sql.executaQuery();			
		while (sql.next()) {
			BigDecimal d =BigDecimal.ZERO;
			
			// The computed value stays zero unless both inputs are non-zero; otherwise it is the
			// first value times the second over 100, e.g. 2000 and 5 give 2000 × 0.05 = 100.
			if( sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) != 0 && sql.getBigDecimal(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) != 0){
				 d = sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")).divide(new BigDecimal(100)));
			}						
			
			uv.inicioLinha();
			uv.escreveColuna(nomeCliente);
			
			uv.escreveColuna(sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")));
			uv.escreveColuna(sql.getBigDecimal(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));						
			uv.escreveColuna(sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")));
			uv.escreveColuna(sql.getBigDecimal(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
			
			uv.escreveColuna(sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")));						
			uv.escreveColuna(sql.getString(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")));
			uv.escreveColuna(sql.getBigDecimal(RegistroZ4.IiIIiiiiiiIiiI("")));						
			// The computed value is written last, with two decimal places.
			uv.escreveColuna(d,2);
			uv.fimLinha();
		}				
		// The query is closed only after every row has been written.
		sql.close();	
	}



	/**
	 * Writes a footer block with a single entry; 1 & 7 evaluates to 1.
	 */
	private void escreveRodape(UViewer uv) {
		uv.inicioRodape();
		uv.escreveRodape(1 & 7,VAZIO);		
	
		uv.fimRodape();
	}

}
