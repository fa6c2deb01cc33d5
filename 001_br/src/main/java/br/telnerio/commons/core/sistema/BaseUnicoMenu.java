/*
 * Keeps a registry of menu items and shortcut items that callers fill through the add methods, and
 * turns it into display order. Each add method builds an ItemMenu with a type code (0 menu, 1
 * submenu, 2 program, 3 separator) and hands it to adicionaMenu. There, a one-shot flag set by
 * condicao decides whether the item lands in listaMenu. buscarFilhos then walks listaMenu from a
 * parent id, calling ordenar on each level and descending into submenus, to give a flat
 * depth-first list. Shortcuts go straight into listaAtalhos.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.swing.KeyStroke;

public class BaseUnicoMenu 
{
	public static final int TIPO_MENU = 0;
	public static final int TIPO_SUBMENU = 1;
	public static final int TIPO_PROGRAMA = 2;
	public static final int TIPO_SEPARADOR = 3;
	
	/**
	 * Every registered item, linked to its parent through idPai. buscarFilhos rebuilds the tree
	 * from this flat list.
	 */
	protected final List<ItemMenu> listaMenu = new ArrayList<ItemMenu>();
	private final List<ItemMenu> listaRelatorioGerado = new ArrayList<ItemMenu>();
	protected final List<ItemMenu> listaAtalhos = new ArrayList<ItemMenu>();
	
    /**
     * One-shot gate read by adicionaMenu. condicao sets it, and every adicionaMenu call resets it
     * to true, so a false value drops only the next item.
     */
    private boolean adicionar = true;
	
	/**
	 * Returns the children of idPai in ordenar's order, with each submenu followed immediately by
	 * its own descendants, recursively. Separators inserted by ordenar have type 3 and are never
	 * descended into.
	 */
	protected List<ItemMenu> buscarFilhos(int idPai) {
		
		int idPaiTemp = idPai;
		final List<ItemMenu> filhos = new ArrayList<>();

		BaseUnicoMenu baseUnicoMenu = BaseUnicoMenu.this;
		
		List<ItemMenu> childs = getListaMenu().stream()
				.filter(p -> p.getIdPai() == idPaiTemp)
				.collect(Collectors.toList());
		baseUnicoMenu.ordenar(childs);

		for (ItemMenu filho : childs) {
			filhos.add(filho);
			
			// 3 & 5 is 1, the submenu type.
			if(filho.getTipo() == (3 & 5)) {
				filhos.addAll(baseUnicoMenu.buscarFilhos(filho.getId()));
			}
			
		}
		return filhos;
	}
	
	/**
	 * Rewrites filhos in place. First come non-report programs and submenus, grouped by grupo in
	 * ascending order. Then come report items, grouped the same way. A separator goes between
	 * consecutive groups, and at the end the id 19 item follows its own separator. Non-report
	 * items of any other type, such as menus and earlier separators, are dropped, except that id
	 * 19 item.
	 */
	protected void ordenar(final List<ItemMenu> filhos)
	{
		final List<ItemMenu> relatorios = filhos.stream()
																	  .filter(p -> p.isRelatorio())
																	  .collect(Collectors.toList());
		
        // 5 >> 1 is 2 (program) and 4 ^ 5 is 1 (submenu).
        final List<ItemMenu> outros = filhos.stream()
																  .filter(p -> (p.getTipo() == 5 >> 1 
																  					|| p.getTipo() == (4 ^ 5))
																  					&& !p.isRelatorio())
																  .collect(Collectors.toList());
        
        // 0x37 & 0x5b is 0x13, which is id 19. This item is kept aside to be appended last, and is
        // null if no child has that id.
        final ItemMenu mnuRelatorios = filhos.stream()
																  .filter(p -> p.getId() == (0x37 & 0x5b)).findFirst().orElse(null);
        
        final Map<Integer, List<ItemMenu>> menusGeral = new TreeMap<>();
        outros.stream()
        		.collect(Collectors.groupingBy(ItemMenu::getGrupo))
        		.keySet()
        		.stream().sorted()
        		.collect(Collectors.toList())
        		.forEach(integer -> {
        			
        			final List<ItemMenu> geral = outros.stream()
        					.collect(Collectors.groupingBy(ItemMenu::getGrupo))
        					.get(integer);
        			
        			// Within a group, programs come first sorted by name, then submenus sorted by
        			// name. For example, [submenu B, program Z, program A] becomes [program A,
        			// program Z, submenu B].
        			final List<ItemMenu> programas = geral.stream()
    					    .filter(p-> p.getTipo() == 5 >> 1)
    						.sorted(Comparator.comparing(ItemMenu::getNome))
    						.collect(Collectors.toList());
        			final List<ItemMenu> submenus = geral.stream()
    						.filter(p -> p.getTipo() == (2 ^ 3))
    						.sorted(Comparator.comparing(ItemMenu::getNome))
    						.collect(Collectors.toList());
        			
        			programas.addAll(submenus);
        			menusGeral.put(integer, programas);        			
        			
        		});
        
        final Map<Integer, List<ItemMenu>> menusRelatorio = new TreeMap<>();
        relatorios.stream()
					.collect(Collectors.groupingBy(ItemMenu::getGrupo))
					.keySet()
					.stream().sorted()
					.collect(Collectors.toList())
					.forEach(integer -> {
	        			
	        			final List<ItemMenu> geral = relatorios.stream()
	        					.collect(Collectors.groupingBy(ItemMenu::getGrupo))
	        					.get(integer);
	        			
	        			// Report groups are sorted by name alone, whatever each item's type.
	        			geral.sort(Comparator.comparing(ItemMenu::getNome));
	        			
	        			menusRelatorio.put(integer, geral);        			
	        			
					});
        
        
        
        // Clearing is safe only here, after all the lists above were collected into separate
        // lists.
        filhos.clear();
        
        // primeiro becomes true once any group has been written. From then on, every later group,
        // in either map, gets a separator first (id 0, type 3) whose idPai is copied from that
        // group's first item.
        boolean primeiro = false;
        for(Map.Entry<Integer, List<ItemMenu>> grupo : menusGeral.entrySet())
        {
        	final List<ItemMenu> itensMenuPrincipal = grupo.getValue();
        	
        	if(primeiro)
        	{
        		final int idPai = itensMenuPrincipal.get(2 & 5).getIdPai();
        		final ItemMenu separador = new ItemMenu(2 & 5, idPai, null, -(-3));
				filhos.add(separador);	
        	}
        	primeiro = true;
        	
        	filhos.addAll(itensMenuPrincipal);        	
        }
        
		for(Map.Entry<Integer, List<ItemMenu>> grupo : menusRelatorio.entrySet())
		{
			final List<ItemMenu> itensMenuPrincipal = grupo.getValue();
			
	        if(primeiro)
	        {
        		final int idPai = itensMenuPrincipal.get(5 >> 3)
	                                     	 .getIdPai();
	        	final ItemMenu separador = new ItemMenu(5 >> 3, idPai, null, -(-3));
				filhos.add(separador);
	        }
	        primeiro = true;
			filhos.addAll(itensMenuPrincipal);        	
		}		
		
		if(mnuRelatorios != null)
		{
    		// The final separator takes its idPai from the first entry now in filhos (2 & 5 is 0).
    		final int idPai = filhos.get(2 & 5).getIdPai();
    		final ItemMenu separador = new ItemMenu(2 & 5, idPai, null, -(-3));
			filhos.add(separador);			
			filhos.add(mnuRelatorios);
		}
        
    }	  
	
	/**
	 * Adds a top-level menu of type 0 (3 & 4 is 0) with a weight and the required licenses. The
	 * next overload stores a LiberarItemMenu instead of licenses.
	 */
	public void addMenu(int id, int peso, String nome, ProdutoLicenca ... licencas){
		
		int idTemp = id;
		
		ItemMenu itemMenu = new ItemMenu(idTemp, nome, (3 & 4));
        itemMenu.setLicencaRequerida(licencas);
        itemMenu.setPeso(peso);
        adicionaMenu(itemMenu);
	}

	public void addMenu(int id, int peso, String nome, LiberarItemMenu liberarItemMenu){
		
		int idTemp = id;
		
		ItemMenu itemMenu = new ItemMenu(idTemp, nome, (3 & 4));
        itemMenu.setLiberarItemMenu(liberarItemMenu);
        itemMenu.setPeso(peso);
        adicionaMenu(itemMenu);
	}
	
	/**
	 * Adds a submenu of type 1 (-(-1)). grupo picks the group it joins when ordenar arranges its
	 * parent's children.
	 */
	public void addSubMenu(final int idPai, final int id, final int grupo, final String nome, 
			final ProdutoLicenca ... licencas) {
		
		int idPaiTemp = idPai;
		int idTemp = id;
		final ItemMenu itemSubMenu = new ItemMenu(idPaiTemp, idTemp, nome, -(-1));
        itemSubMenu.setLicencaRequerida(licencas);
        itemSubMenu.setGrupo(grupo);
        adicionaMenu(itemSubMenu);
        
	}
	
	public void addSubMenu(final int idPai, final int id, final int grupo, final String nome, 
			final LiberarItemMenu liberarItemMenu) {
		
		int idPaiTemp = idPai;
		int idTemp = id;
		final ItemMenu itemSubMenu = new ItemMenu(idPaiTemp, idTemp, nome, -(-1));
        itemSubMenu.setLiberarItemMenu(liberarItemMenu);
        itemSubMenu.setGrupo(grupo);
        adicionaMenu(itemSubMenu);
        
	}
	
    /**
     * Every addPrograma overload creates a type 2 item (5 >> 1, 1 ^ 3 and -(-2) all equal 2). They
     * differ only in which optional fields they set: web, alias, icone, atalho, or a
     * LiberarItemMenu in place of licenses.
     */
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, 
    		final ProdutoLicenca ... licencas) { 
    	
    	
		int idPaiTemp = idPai;
		int idTemp = id;
    	final ItemMenu itemPrograma = new ItemMenu(idPaiTemp, idTemp, nome, 5 >> 1);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setGrupo(grupo);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, boolean web, 
    		final ProdutoLicenca ... licencas) { 
    	
    	
		int idPaiTemp = idPai;
		int idTemp = id;
    	final ItemMenu itemPrograma = new ItemMenu(idPaiTemp, idTemp, nome, 1 ^ 3);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setWeb(web);
        itemPrograma.setGrupo(grupo);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, 
    		final String alias, final String icone, final ProdutoLicenca ... licencas) { 
    	
    	
		int idPaiTemp = idPai;
		int idTemp = id;
    	final ItemMenu itemPrograma = new ItemMenu(idPaiTemp, idTemp, nome, 5 >> 1);
        itemPrograma.setIcone(icone);
        itemPrograma.setGrupo(grupo);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setAlias(alias);
        adicionaMenu(itemPrograma);
        
    }
    
    /**
     * (3 & 5) != 0 is true, so the item is marked invisible. No grupo is set here.
     */
    public void addProgramaInvisivel(final int idPai, final int id, final String nome, 
    		final ProdutoLicenca ... licencas) { 
    		
		int idPaiTemp = idPai;
		int idTemp = id;
    	final ItemMenu itemPrograma = new ItemMenu(idPaiTemp, idTemp, nome, 5 >> 1);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setInvisivel((3 & 5) != 0);
        adicionaMenu(itemPrograma);
        
    }
	
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, final String icone,
    		boolean web, final ProdutoLicenca ... licencas) { 
    	
    	
    	final ItemMenu itemPrograma = new ItemMenu(idPai, id, nome, 5 >> 1);
        itemPrograma.setIcone(icone);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setWeb(web);
        itemPrograma.setGrupo(grupo);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, final String icone,
    		final ProdutoLicenca ... licencas) { 
    	
    	
    	final ItemMenu itemPrograma = new ItemMenu(idPai, id, nome, -(-2));
        itemPrograma.setIcone(icone);
        itemPrograma.setGrupo(grupo);
        itemPrograma.setLicencaRequerida(licencas);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, final String icone, 
    		final KeyStroke atalho, final ProdutoLicenca ... licencas) { 
    	
    	
    	final ItemMenu itemPrograma = new ItemMenu(idPai, id, nome, -(-2));
        itemPrograma.setIcone(icone);
        itemPrograma.setAtalho(atalho);
        itemPrograma.setGrupo(grupo);
        itemPrograma.setLicencaRequerida(licencas);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo, final String nome, 
    		final String icone, final KeyStroke atalho, boolean web, final ProdutoLicenca ... licencas) { 
    	
    	
    	final ItemMenu itemPrograma = new ItemMenu(idPai, id, nome, 5 >> 1);
        itemPrograma.setIcone(icone);
        itemPrograma.setAtalho(atalho);
        itemPrograma.setGrupo(grupo);
        itemPrograma.setLicencaRequerida(licencas);
        itemPrograma.setWeb(web);
        adicionaMenu(itemPrograma);
        
    }
    
    public void addPrograma(final int idPai, final int id, final int grupo,  final String nome, 
    		final String icone, final KeyStroke atalho, LiberarItemMenu liberarItemMenu) { 
    	
    	
    	final ItemMenu itemPrograma = new ItemMenu(idPai, id, nome, 1 ^ 3);
        itemPrograma.setIcone(icone);
        itemPrograma.setAtalho(atalho);
        itemPrograma.setGrupo(grupo);
        itemPrograma.setLiberarItemMenu(liberarItemMenu);
        adicionaMenu(itemPrograma);
        
    }
    
    /**
     * Appends a separator (id 2 & 5 = 0, type 3) under idPai to the given list, not to listaMenu.
     */
    protected void addSeparador(final List<ItemMenu> filhos, final int idPai)
	  {
	    final ItemMenu separador = new ItemMenu();
		separador.setId(2 & 5);
	    separador.setIdPai(idPai);
	    separador.setTipo(-(-3));
	    filhos.add(separador);
	  }
    
    /**
     * Shortcuts are type 2 items (1 ^ 3) added straight to listaAtalhos. They bypass adicionaMenu,
     * so condicao has no effect on them.
     */
    public void addAtalho(final int id, final String nome, final String icone, final ProdutoLicenca ... licencas){
		
		int idTemp = id;
		ItemMenu itemMenu = new ItemMenu(idTemp, (3 & 4), nome, 1 ^ 3);
        itemMenu.setIcone(icone);
        itemMenu.setLicencaRequerida(licencas);
        listaAtalhos.add(itemMenu);
	}
    
    /**
     * 3 ^ 3 is 0, so the shortcut separator has id 0 and idPai 0, with type 3.
     */
    protected void addSeparadorAtalho()
    {
        final int id = 3 ^ 3;
        final ItemMenu separador = new ItemMenu();
		separador.setId(id);
        separador.setIdPai(id);
        separador.setTipo(-(-3));
        listaAtalhos.add(separador);
    }
    
	protected void adicionaMenu(final ItemMenu itemMenu){
		final BaseUnicoMenu baseUnicoMenu = BaseUnicoMenu.this;
		if (adicionar)
        {
			baseUnicoMenu.getListaMenu().add(itemMenu);
        }
        // 5 >> 2 is 1, so the flag returns to true after every call, whether or not the item was
        // added.
        baseUnicoMenu.adicionar = 5 >> 2 != 0;
	}
	
	public List<ItemMenu> getListaMenu() {
		return listaMenu;
	}	
	
	public List<ItemMenu> getListaRelatorioGerado() {
		return listaRelatorioGerado;
	}


	public List<ItemMenu> getListaAtalhos() {
		return listaAtalhos;
	}


	public boolean isContemMenuPorID(int id){
		return listaMenu.stream().anyMatch(p -> p.getId() == id);
	}
	
	/**
	 * Applies only to the next add call, and license simulation mode forces it to true. Returns
	 * this, so a call chains as condicao(x).addPrograma(...).
	 */
	public BaseUnicoMenu condicao(final boolean condicao)
    {
		final BaseUnicoMenu baseUnicoMenu = BaseUnicoMenu.this;
        baseUnicoMenu.adicionar = condicao || LicencaManager.getInstance().isSimulacao();
        return baseUnicoMenu;
    }
	
	/**
	 * Uses the configuration that buscarPorIdFilial returns for the session. If its type is OBJETO
	 * and its description is not empty, the first listaMenu item with id 607 (0x525f & 0x2fff) is
	 * renamed to that description. Otherwise nothing changes.
	 */
	public void alterarDescricaoObjetoOrdemServico(final Sessao sessao) throws UnicoMensagemUsuarioException
    {
		Sessao sessaoTemp = sessao;
		final BaseUnicoMenu baseUnicoMenu = BaseUnicoMenu.this;
		
		final ConfiguracaoOrdemServico configuracao = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(sessaoTemp);
        if (TipoObjetoConfOrdemServico.OBJETO.equals(configuracao.getTipoObjeto()) && !Util.stringNullOrEmpty(configuracao.getDescricao()))
        {
            for (final ItemMenu menu : baseUnicoMenu.listaMenu)
            {
                if (menu.getId() == (0x525f & 0x2fff))
                {
                    menu.setNome(configuracao.getDescricao());
                    break;
                }
            }
        }
    }
	
}
