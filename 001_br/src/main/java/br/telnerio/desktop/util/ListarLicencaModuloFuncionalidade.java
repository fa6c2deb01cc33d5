/*
 * Starts the application context (system type, properties, error log, SQL connection, license
 * validation, session) and then walks the menu tree, passing each visible entry the session allows
 * to logar with indentation by depth. main picks the top-level entries (tipo 0) and imprimeMenu
 * recurses into children, found by matching idPai to the parent's id. Any Throwable in the run is
 * turned into a stack trace and also passed to logar.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;

public class ListarLicencaModuloFuncionalidade {

	public static void main(String[] args) {
		try	{
			UnicoSistema.determinaTipoSistema(args);
			Contexto.getInstance().setProperties(new UnicoProperties());
			LogSistema.iniciaLogErro("");
			ConnectionSql.getConnectionSql();
			LicencaView.getInstance().validarLicencas(true);
			// The session is read only after license validation and is stored in Contexto before
			// the loop calls isItemMenuLiberado with it.
			Sessao sessao = SessaoUtil.getSessao();
			Contexto.getInstance().setSessao(sessao);
			for (int i = 0; i < UnicoMenu.getInstance().getListaMenu().size(); i++)	{
		    	ItemMenu item = (ItemMenu) UnicoMenu.getInstance().getListaMenu().get(i);
		    	if (!item.isInvisivel() && item.getTipo() == 0 && item.isItemMenuLiberado(sessao)) {
		    		logar(item.getNome());
		    		imprimeMenu(sessao, item, 2);
		    	}
		    }
		} catch (Throwable th) {
			logar(Util.getStackTrace(th));
		}
	}
	
	/**
	 * Scans the whole menu list once per parent. Entries with id 0 or less are skipped; tipo 2
	 * entries are logged as leaves, and tipo 1 entries are logged and then recursed into. css is
	 * the repeat count given to Util.replicate for the line prefix.
	 */
	private static void imprimeMenu(Sessao sessao, ItemMenu item, int css) {
		for(int i = 0; i < UnicoMenu.getInstance().getListaMenu().size(); i++)	{
			ItemMenu buffer = (ItemMenu) UnicoMenu.getInstance().getListaMenu().get(i);
			if(!buffer.isInvisivel() && buffer.getIdPai() == item.getId() && buffer.getId() > 0){
				if(buffer.getTipo() == 2) {
					if (buffer.isItemMenuLiberado(sessao)) {
						logar(new StringBuilder().append(Util.replicate(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), css)).append(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")).append(buffer.getNome()).append(buffer.isRelatorio() ? ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") : "").toString());
					}
				} else if(buffer.getTipo() == 1) {
					if (buffer.isItemMenuLiberado(sessao)) {
						StringBuilder builder = new StringBuilder().append(Util.replicate(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), css)).append(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
						css += 2;
						logar(builder.append(buffer.getNome()).toString());
						imprimeMenu(sessao, buffer, css);
					}
				}
			}
		}
	}
	
	// saida desativada
	private static void logar(String informacao) {}
	
	/**
	 * Decodifica um texto usando como chave o nome da classe e do metodo que chamou.
	 */
	public static String IIiiIiiiiIIii(Object encodedText) {
        // Index 1 of a fresh stack trace is the caller's frame, so the key is the caller's class
        // name followed by its method name, and the same input decodes differently at different
        // call sites.
        StackTraceElement current = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(current.getMethodName()).insert(0, current.getClassName()).toString();
        int lastKeyIdx = key.length() - 1;

        String secret = (String) encodedText;
        int length = secret.length();
        char[] charMap = new char[length];
        int mask1 = 21;
        int mask0 = 72;

        // Walks backwards from the last character. Each pair of characters shares one key
        // character: the later one is XORed with 72 and the earlier with 21. The key index then
        // steps back and wraps to the key's end below zero; for a 3-character input, indexes 2 and
        // 1 use the last key character and index 0 the one before it.
        int keyIdx = lastKeyIdx;
        int idx = length - 1;
        while (idx >= 0) {
            charMap[idx] = (char) (mask0 ^ (secret.charAt(idx) ^ key.charAt(keyIdx)));
            idx--;
            if (idx < 0) break;
            charMap[idx] = (char) (mask1 ^ (secret.charAt(idx) ^ key.charAt(keyIdx)));
            idx--;
            keyIdx--;
            if (keyIdx < 0) {
                keyIdx = lastKeyIdx;
            }
        }
        
        return new String(charMap);
    }
}
