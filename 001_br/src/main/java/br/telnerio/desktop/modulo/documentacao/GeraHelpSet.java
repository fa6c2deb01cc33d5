/*
 * Builds a help set on disk from the documentation records of one product type. After the user
 * confirms a prompt, the constructor clears the base directory, copies an image library into the
 * topic directory and opens three writers held in fields: map, TOC and index. It then walks the
 * records and groups runs with the same menu name into one category in the TOC and the index. Each
 * record with documentation gets a topic page plus an entry in each of the three files. Finally
 * the categories and writers are closed and the descriptor file is written.
 */
package br.telnerio.desktop.modulo.documentacao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.TipoClasseDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.regranegocio.DocumentacaoClasseCommonRN;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Essa classe gera os arquivos do HelpSet (mapa, TOC, indice e topicos) para o help do sistema
 * 
 */@SuppressFBWarnings(value={"DM_DEFAULT_ENCODING"}, justification="Melhor não corrigir este bug para evitar problemas posteriores") public class
 GeraHelpSet
{
	
	private static final String	DIRETORIO_IMAGENS_HELPSET	= "";
	 // Picks the title and identifier in the constructor, and is passed with true to
	 // buscaDocumentacao to select the records.
	 private TipoProdutoDocumentacao	tipoHelpSet;
	 // Deleted as a whole at the start of each generation, so anything already under it is lost.
	 private File diretorioBase;
	 private String diretorio;
	 // The three writers below are opened by the abre methods, written by the escreve and
	 // categoria methods, and closed by the fecha methods; a write after its fecha makes the
	 // writer throw, which surfaces as UnicoException.
	 private FileWriter fwTOC;
	 private FileWriter fwIndice;
	 private FileWriter fwMap;
	 // Target of the image-library copy and of the second mkdir check.
	 private File diretorioTopico; 
	 // Used in the descriptor file name and in the completion message.
	 private String identificador;
	 private String titulo;
	
	
	// Does all the work at construction time: picks the title and identifier from the product
	// type, asks the user to confirm, and generates the help set only when the first option is
	// chosen.
	public GeraHelpSet(TipoProdutoDocumentacao tipoHelp,String nomeDiretorio)
	{
		super();
		this.diretorio = nomeDiretorio;
		this.diretorioBase = new File(nomeDiretorio);
		this.diretorioTopico = new File(nomeDiretorio+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		this.tipoHelpSet = tipoHelp;
		// Each of the three branches sets titulo and identificador; any type other than GNIO and
		// PLUS takes the last branch.
		if (tipoHelp == TipoProdutoDocumentacao.GNIO)
		{
			this.titulo = "";
			this.identificador = "";
		}
		else if ( tipoHelp == TipoProdutoDocumentacao.PLUS)
		{
			this.titulo = "";
			this.identificador = "";
		}
		else
		{
			this.titulo = "";
			this.identificador = "";
		}
		
		String msg = ImplantarHashPafNfce.IIiiIiiiiIIii("")+Util.lineSeparator+""+Util.lineSeparator+TemaCorUtil.IIiiIiiiiIIii("")+nomeDiretorio+ImplantarHashPafNfce.IIiiIiiiiIIii("");
		String[] opcoes = {TemaCorUtil.IIiiIiiiiIIii(""),ImplantarHashPafNfce.IIiiIiiiiIIii("")};
		// showMensagemEscolha returns the chosen option's index; any value other than 0 leaves the
		// disk untouched.
		int resp = MensagemSistema.showMensagemEscolha(TemaCorUtil.IIiiIiiiiIIii(""), msg, opcoes);
		// 0 = primeira opcao escolhida
		if (resp == 0)
		{
			try
			{
				geraHelpSet();
			}
			catch (UnicoMensagemUsuarioException e)
			{
				// Only UnicoMensagemUsuarioException is caught and handed to tratarErro;
				// exceptions of other types are not caught here.
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}
	
	
	// Runs in a fixed order: clear the base directory, copy images, create directories, open the
	// three writers, write one topic per record, close the categories and writers, and write the
	// descriptor last.
	@SuppressFBWarnings(value={"DMI_HARDCODED_ABSOLUTE_FILENAME"}, justification="A rotina está correta") private void
	 geraHelpSet() throws UnicoMensagemUsuarioException
	{
		try
		{
			// deleteDirectory returns without error when the directory is absent, so a first run
			// gets past this step.
			FileUtils.deleteDirectory(this.diretorioBase);
			//Copia a biblioteca de imagens para o diretorio
			FileUtils.copyDirectory(new File(""), this.diretorioTopico, true);
			//Criar diretorio para armazenar os arquivos
			if (!this.diretorioBase.mkdir() )
				throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			//Criar diretorio para armazenar os arquivos
			if (!this.diretorioTopico.mkdir() )
				throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			//Abre os arquivos de mapa, TOC e indice
			abreArquivoMap();
			abreArquivoTOC();
			abreArquivoIndice();
			String nomeMenuAnt = "";
			// More header content for the map, written after abreArquivoMap has written its own
			// header pieces.
			fwMap.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fwMap.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			// Records are processed in the order returned. Categories come from runs of equal menu
			// names, so a menu whose records are not together appears as several categories; for
			// example, menus A, B, A give three categories.
			List<DocumentacaoClasse> lista = DocumentacaoClasseCommonRN.getInstance().buscaDocumentacao (this.tipoHelpSet, true);
			for ( DocumentacaoClasse docClasse : lista)
			{
				String nomeMenu = docClasse.getNomeMenu();
				// A change of menu closes the category left open by the previous run. Example with
				// menus A, A, B: the first A opens A, the second A writes nothing extra, B closes
				// A and opens B, and B is closed after the loop.
				if (!nomeMenuAnt.isEmpty() && !nomeMenu.equals(nomeMenuAnt))
				{
					fechaCategoriaArquivoIndice ();
					fechaCategoriaArquivoTOC ();
				}
				if (! nomeMenu.equals(nomeMenuAnt))
				{
					abreCategoriaArquivoTOC(nomeMenu);
					abreCategoriaArquivoIndice (nomeMenu);
				}
				
				// Records with empty documentation get no topic page and no map, TOC or index
				// entry, though their menu still opens a category.
				if (!docClasse.getDocumentacao ().isEmpty ())
				{
					geraArquivoTopico( docClasse);
				}
				nomeMenuAnt = nomeMenu;
			}
			// Closes the category of the last run, which the loop never closes itself.
			fechaCategoriaArquivoIndice();
			fechaCategoriaArquivoTOC();
			// The writers are closed before the descriptor is written; each close writes out the
			// writer's remaining content.
			fechaArquivoMap();
			fechaArquivoTOC();
			fechaArquivoIndice();
			
			geraArquivoHS();
			MensagemSistema.showMensagemInformacao(TemaCorUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii("")+Util.lineSeparator+TemaCorUtil.IIiiIiiiiIIii("")+this.identificador+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			// Wraps IOException from the delete, the copy and the writes done here; the helper
			// methods already throw UnicoException, which passes through unchanged.
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Topic id used for the page file name and for the map, TOC and index entries; links in topic
	// pages go through the same conversion, so they match these ids.
	private static String getIdTopico( DocumentacaoClasse docClasse)
	{
		String sId = docClasse.getIdJanela();
		return converteIdentificador(sId);
	}
	
	// Makes a string usable as a topic id and file name: Util.removerAcentos runs first, then
	// space (32), backslash (92) and slash (47) each become underscore (95). Example:
	// Cadastro/Produto Novo becomes Cadastro_Produto_Novo.
	public static String converteIdentificador (String sId)
	{
		// Troca espaco, barra invertida e barra por sublinhado
		sId = Util.removerAcentos(sId);
		sId = sId.replace((char) 32, (char) 95);
		sId = sId.replace((char) 92, (char) 95);
		sId = sId.replace((char) 47, (char) 95);
		
		return sId;
	}
	
	
	// Creates the TOC file under diretorio and writes its header. FileWriter uses the platform
	// default charset, while topic pages pass a charset explicitly.
	private void abreArquivoTOC()
	{
		try
		{
			this.fwTOC = new FileWriter(new File(this.diretorio+ImplantarHashPafNfce.IIiiIiiiiIIii("")));
			this.fwTOC.write(TemaCorUtil.IIiiIiiiiIIii(""));
			this.fwTOC.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	// One TOC entry per topic, combining the target from getImagemTopico with the raw window id
	// and the converted topic id.
	private void escreveArquivoTOC( String idJanela, String idTopico, String target)
	{
		
		try
		{
			this.fwTOC.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+target+TemaCorUtil.IIiiIiiiiIIii("")+
				idJanela+ImplantarHashPafNfce.IIiiIiiiiIIii("")+idTopico+TemaCorUtil.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Starts a TOC category named after the menu; geraHelpSet matches it with
	// fechaCategoriaArquivoTOC on each menu change and after the loop.
	private void abreCategoriaArquivoTOC( String nomeMenu)
	{
		try
		{
			this.fwTOC.write( TemaCorUtil.IIiiIiiiiIIii("")+nomeMenu+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	private void fechaCategoriaArquivoTOC()
	{
		try
		{
			this.fwTOC.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Writes the closing part, then flushes and closes; fwTOC cannot be written after this.
	private void fechaArquivoTOC()
	{
		try
		{
			this.fwTOC.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			this.fwTOC.flush();
			this.fwTOC.close();
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Same structure as the TOC: created under diretorio with the default charset and given its
	// header.
	private void abreArquivoIndice()
	{
		try
		{
			this.fwIndice = new FileWriter(new File(this.diretorio+ImplantarHashPafNfce.IIiiIiiiiIIii("")));
			this.fwIndice.write(TemaCorUtil.IIiiIiiiiIIii(""));
			this.fwIndice.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	// Index entry for one topic, built from the raw window id and the converted topic id, like the
	// TOC entry.
	private void escreveArquivoIndice( String idJanela, String idTopico)
	{
		
		try
		{
			this.fwIndice.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+
				idJanela+TemaCorUtil.IIiiIiiiiIIii("")+
				idTopico+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Mirrors abreCategoriaArquivoTOC, so the index and the TOC get the same grouping.
	private void abreCategoriaArquivoIndice( String nomeMenu)
	{
		try
		{
			this.fwIndice.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+nomeMenu+TemaCorUtil.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
	}
	
	private void fechaCategoriaArquivoIndice()
	{
		try
		{
			this.fwIndice.write(TemaCorUtil.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Final write, flush and close of the index writer.
	private void fechaArquivoIndice()
	{
		try
		{
			this.fwIndice.write(TemaCorUtil.IIiiIiiiiIIii(""));
			this.fwIndice.flush();
			this.fwIndice.close();
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
	}
	
	
	// Creates the map file and writes five header pieces; geraHelpSet then adds four more before
	// any entry.
	private void abreArquivoMap()
	{
		try
		{
			this.fwMap = new FileWriter(new File(this.diretorio+TemaCorUtil.IIiiIiiiiIIii("")));
			this.fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			this.fwMap.write(TemaCorUtil.IIiiIiiiiIIii(""));
			this.fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			this.fwMap.write(TemaCorUtil.IIiiIiiiiIIii(""));
			this.fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	
	// The same converted id appears twice in each entry, matching the id geraArquivoTopico uses in
	// the page file name.
	private void escreveArquivoMap( String idTopico)
	{
		
		try
		{
			this.fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+idTopico+TemaCorUtil.IIiiIiiiiIIii("")+
				idTopico+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	private void fechaArquivoMap()
	{
		try
		{
			this.fwMap.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			this.fwMap.flush();
			this.fwMap.close();
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Adds extra content to a topic page by type: three pieces for VIEW_RELATORIO and for WW, and
	// nothing for VIEW or any other type.
	private void
	 geraVejaTambem(TipoClasseDocumentacao divDocumentacao, BufferedWriter fw)
	{
		try
		{
			
			if (divDocumentacao.equals(TipoClasseDocumentacao.VIEW_RELATORIO))
			{
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			}
			else if (divDocumentacao.equals(TipoClasseDocumentacao.VIEW))
			{
				return;
			}
			else if (divDocumentacao.equals(TipoClasseDocumentacao.WW))
			{
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			}
			
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
	}
	
	// Picks the value passed as target to escreveArquivoTOC: one each for VIEW_RELATORIO, VIEW and
	// WW, and a fallback for any other type.
	private String getImagemTopico( TipoClasseDocumentacao tipo)
	{
		if (tipo.equals(TipoClasseDocumentacao.VIEW_RELATORIO))
			return TemaCorUtil.IIiiIiiiiIIii("");
		else if (tipo.equals(TipoClasseDocumentacao.VIEW))
			return ImplantarHashPafNfce.IIiiIiiiiIIii("");
		else if (tipo.equals(TipoClasseDocumentacao.WW))
			return TemaCorUtil.IIiiIiiiiIIii("");
		else
			return ImplantarHashPafNfce.IIiiIiiiiIIii("");
	}
	
	// Adds the map, TOC and index entries before the page is written. The page file name is
	// diretorio plus the converted topic id, and the page is written through an explicitly named
	// charset.
	private void geraArquivoTopico( DocumentacaoClasse docClasse)
	{
		
		File arquivo = new File(this.diretorio+TemaCorUtil.IIiiIiiiiIIii("")+getIdTopico(docClasse)+ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		escreveArquivoMap( getIdTopico(docClasse));
		escreveArquivoTOC( docClasse.getIdJanela(), getIdTopico(docClasse), this.getImagemTopico(docClasse.getTipo()));
		escreveArquivoIndice( docClasse.getIdJanela(), getIdTopico(docClasse));
		try
		{
			BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), TemaCorUtil.IIiiIiiiiIIii("")));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			
			// The page's header image depends on the record's class type, via GeraDocumentacaoPdf.
			String arqImagem = GeraDocumentacaoPdf.getArquivoImagemTipoClasse(docClasse.getTipo());
			fw.write(TemaCorUtil.IIiiIiiiiIIii("")+arqImagem+ImplantarHashPafNfce.IIiiIiiiiIIii("")) ;
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+docClasse.getIdJanela());
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			// The record's documentation text goes into the page unchanged.
			fw.write(docClasse.getDocumentacao());
			
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			
			// The type-specific extra part comes after the documentation body and before the
			// attribute section.
			geraVejaTambem( docClasse.getTipo(), fw);
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write( ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			
			// Flag for the first link of an attribute: 1 until a link is written, then 0.
			int primeiro = 1;
			for (Iterator<DocumentacaoAtributo> it = docClasse.getAtributos().iterator(); it.hasNext();)
			{
				DocumentacaoAtributo atributo = it.next();
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				// Each attribute gets an image chosen from its component type.
				arqImagem = GeraDocumentacaoPdf.getArquivoImagem(atributo.getTipoComponente());
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+arqImagem+TemaCorUtil.IIiiIiiiiIIii(""));
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				fw.write(atributo.getTitulo());
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				fw.write(atributo.getDocumentacao());
				// Reset for each attribute, so every attribute's own first link gets the
				// first-link prefix. Example with links X, Y, Z: X gets the first prefix and Y and
				// Z the other one; an attribute with no links writes neither.
				primeiro = 1;
				// A primeira ligacao recebe um prefixo diferente das demais
				for (Iterator<String> it1 = atributo.getListaLigacoes().iterator(); it1.hasNext();)
				{
					String ligacao = it1.next();
					if (primeiro == 1)
					{
						primeiro = 0;
						fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
					}
					else
						fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
					// The link target is the converted id, as used in page file names, while the
					// shown text is the raw link name.
					fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+converteIdentificador(ligacao)+TemaCorUtil.IIiiIiiiiIIii(""));
					fw.write(ligacao);
					fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
				}
				fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
				
				fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			}
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			
			fw.flush();
			fw.close();
		}
		catch (IOException e)
		{
			throw new UnicoException(TemaCorUtil.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	
	// Writes the descriptor file, whose name combines diretorio and identificador; titulo is
	// written into it twice. It is called last, after the map, TOC and index are closed.
	private void geraArquivoHS()
	{
		
		File arquivo = new File(this.diretorio+ImplantarHashPafNfce.IIiiIiiiiIIii("")+this.identificador+TemaCorUtil.IIiiIiiiiIIii(""));
		
		try
		{
			BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo), ImplantarHashPafNfce.IIiiIiiiiIIii("")));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write( ImplantarHashPafNfce.IIiiIiiiiIIii("")+this.titulo+TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii("")+this.titulo+TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.write(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
			fw.write(TemaCorUtil.IIiiIiiiiIIii(""));
			fw.flush();
			fw.close();
		}
		catch (IOException e)
		{
			throw new UnicoException(ImplantarHashPafNfce.IIiiIiiiiIIii(""), e);
		}
		
	}

	// Applies a position-based XOR: walking from the last character back, it alternates key 45 and
	// key 50, so the last character always uses 45. Example for length 4: index 3 uses 45, 2 uses
	// 50, 1 uses 45, 0 uses 50. Running it twice gives back the input, since each position keeps
	// its key. A non-String argument makes the cast throw.
	public static String decodificar(Object source)
	{
		String texto = (String) source;
		int tamanho = texto.length();
		char[] charArray2 = new char[tamanho];
		int chaveUltimo = 45;
		int chavePenultimo = 50;
		int indice = tamanho - 1;
		// Percorre do fim para o inicio alternando as duas chaves de XOR
		while (indice >= 0)
		{
			charArray2[indice] = (char) (texto.charAt(indice) ^ chaveUltimo);
			indice--;
			// Ends an odd-length string here, after its first character has used key 45; for
			// length 3, the order is index 2, 1, 0.
			if (indice < 0)
				break;
			charArray2[indice] = (char) (texto.charAt(indice) ^ chavePenultimo);
			indice--;
		}
		
		String newStr = new String(charArray2);
		
		return newStr;
	}
	

	// Returns its argument cast to String, unchanged; a non-String argument throws
	// ClassCastException.
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	// Same behaviour as IIiiIiiiiIIii: a plain cast of its argument.
	public static String decodificarHelp(Object texto) {
		return (String) texto;
	}

	// Same behaviour: returns its argument cast to String.
	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
