package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import java.util.Arrays;
import java.util.List;

public class ImpressaoDAV extends ImpressaoDocumentoConfigurado {

	private boolean imprimirKitPai;

	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		return Arrays.asList(
            TipoImpressao.DEFAULT,
            TipoImpressao.MATRICIAL,
            TipoImpressao.GRAFICO,
            TipoImpressao.IMPRESSORA_NAO_FISCAL,
            TipoImpressao.IREPORT_CONFIGURADO
		);
	}

	@Override
	public boolean isProdutos() {
		return true;
	}

	@Override
	public int getNumeroMinimoLinhasDocumento() {
		return 33;
	}

	@Override
	public USelect getUSelectCorpo(Long... ids) {
        USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, ids[0]));
        
        USelect subqueryKit = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        subqueryKit.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryKit.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
        subqueryKit.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryKit.add(new ColunaSQL(Funcao.SUM, WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
        subqueryKit.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subqueryKit.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        subqueryKit.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new ColunaSQL(subqueryKit));
        
        USelect subqueryItem = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        subqueryItem.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new ColunaSQL(Funcao.SUM, WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
        subqueryItem.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subqueryItem.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        subqueryItem.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new ColunaSQL(subqueryItem));
	
		return select;

	}

	@Override
	public USelect getUSelectItem(Long id) {
	    USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
	    select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL("", WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        
        if(!imprimirKitPai){
            select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        }
        
        select.add(new Ordem(WarehouseManager.IiIIiiiiiiIiiI("")));

		return select;
	}

}
