package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;

import java.time.LocalDate;
import java.util.List;

public class PromocaoFamiliaCommonDAO extends AbstractDAO<PromocaoFamilia> {

	/**
	 * Monta a consulta das promoções de uma familia
	 * 
	 * @param idFamilia Long - Id da familia
	 * @param idPauta Long - Id da pauta
	 * @param data Data a ser comparada com a {@link PromocaoFamilia}. Se for nula, pegara a data atual
	 * @param tipoPromocao {@link TipoPromocao} - O tipo de promoção desejado
	 * @param idFilial Long - Id da filial
	 * @return USelect
	 */
	public USelect getPromocaoPorFamiliaPeriodoPauta(Long idFamilia, Long idPauta, LocalDate data, TipoPromocao tipoPromocao, Long idFilial) {
		
		// Se a data for nula usa a data atual
		// Se a pauta for nula converte para 0, para evitar erro na sql
		if (data == null)
			data = DataHoraFactory.getData();
		if (idPauta == null)
			idPauta = 0L;

		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(UF.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia(UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia(UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		
		select.add(new Referencia(UF.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI("")));
		
		// Condição de filtro
		select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		
		// Só irá considerar a promoção que for da familia procurada
		select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
		
		// A promoção deve estar dentro do periodo de data
		select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
		select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data));
		
		// A promoção deve estar dentro da pauta informada
		select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Long[] { -1L, idPauta }));
		select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		
		if (tipoPromocao == TipoPromocao.PRAZO) {
			// A promoção deve ser do tipo prazo
			select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoPromocao.PRAZO.getId().intValue()));
		} else {
			// A promoção não deve ser do tipo prazo
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoPromocao.PRAZO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		// Verifica se a promoção é de uma determinada filial
		// Ou se o campo filial não está preenchido
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		
		// Ordernar para trazer os que tem filial preenchida primeiro
		if(!Util.longNullOuZero(idFilial)) {
		
			// A promoção deve ser exclusiva para aquela filial
			select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			
			// Ou a filial da promoção não esteja preenchida
			select.add(new Condicao(OperadorLogico.OU));
			
			select.add(new Ordem(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
		}
	
						
		// Filial da promoção não preenchida
		select.add(new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IS_NULL));				
							
		select.add(new Condicao(Separador.FECHA_PARENTESIS));		
		
		
		return select;		
	}

	public List<PromocaoFamilia> buscarPorIdPromocao(Long id) {
		return buscarLista(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

}
