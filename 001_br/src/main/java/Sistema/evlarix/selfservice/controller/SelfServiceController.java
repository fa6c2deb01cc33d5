package Sistema.evlarix.selfservice.controller;

import Sistema.Model.Configuracao;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.ValidaDavPdv;
import Sistema.evlarix.selfservice.model.SelfServiceModel;
import Sistema.evlarix.selfservice.model.estado.ComandaDados;
import Sistema.evlarix.selfservice.model.estado.ErroDados;
import Sistema.evlarix.selfservice.model.estado.Estado;
import Sistema.evlarix.selfservice.model.estado.IEstadoDados;
import Sistema.evlarix.selfservice.model.estado.PratoDados;
import Sistema.evlarix.selfservice.view.SelfServiceView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.SwingUtilities;

import evlarix.pojo.dto.selfservice.Produto;

import evdemex.SortedProperties;
import evdemex.TemaPdv;
import evdemex.servidor.PdvLog;

public class SelfServiceController {

    private PdvLog log;

    private SelfServiceView view;

    private SelfServiceModel model;
    
    private String tituloLendoComanda;
    
    private String subtituloLendoComanda;
    
    private String tituloAguardandoColocarPrato;
    
    private String subtituloAguardandoColocarPrato;
    
    private String tituloAguardandoRemoverPrato;
    
    private String subtituloAguardandoRemoverPrato;
    
    private String tituloErro;
    
    private String subtituloErro;

    public SelfServiceController() {	
        //------------------------------------//
        // criar logger para ser compartilhado
        // com os demais componentes
        //------------------------------------//
        log = new PdvLog( LancaItemEstacionamento.decodificar("") //NÃO MEXER
                , ValidaDavPdv.decodificar("") );                  //NÃO MEXER
    	//------------------------------------//
        // carregar tema 	
    	//------------------------------------//
        TemaPdv tema = carregarTema();
        //------------------------------------//
        // Criar a view do Pdv.
        //------------------------------------//
        view = new SelfServiceView( tema, this, log );
        //------------------------------------//
        // Criar o model.
        //------------------------------------//
        model = new SelfServiceModel( this, log );
    }

    public void iniciar() {
        view.mostrar();
        try {
            // iniciar o model
            model.iniciar();
        } catch ( Throwable ex ) {
            log.erro( ex );
            view.mostrarErroFatal( ex.getLocalizedMessage() );
        }
    }
    
    public void encerrarSemLicenca(){
    	view.encerrarSemLicenca();
    }
    
    public void carregarConfiguracoes( Configuracao configuracao ){
    	tituloLendoComanda = configuracao.getString(LancaItemEstacionamento.decodificar(""));
    	subtituloLendoComanda = configuracao.getString(ValidaDavPdv.decodificar(""));
    	tituloAguardandoColocarPrato = configuracao.getString(LancaItemEstacionamento.decodificar(""));
    	subtituloAguardandoColocarPrato = configuracao.getString(ValidaDavPdv.decodificar(""));
    	tituloAguardandoRemoverPrato = configuracao.getString(LancaItemEstacionamento.decodificar(""));
    	subtituloAguardandoRemoverPrato = configuracao.getString(ValidaDavPdv.decodificar(""));
    	tituloErro      = configuracao.getString(LancaItemEstacionamento.decodificar(""));
    	subtituloErro   = configuracao.getString(ValidaDavPdv.decodificar(""));
    }

    /**
     * Recebe o estado atualizado para que ele seja "desenhado" na view.
     * @param estado - estado para ser renderizado na view.
     */
    public void registrarEstado( Estado estado ) {
        IEstadoDados dados  = estado.getDados();
        //----------------------------------------------------//
        // atualizar a view na thread do Swing
        //----------------------------------------------------//
        SwingUtilities.invokeLater(() -> {
        	//----------------------------------------------------//
            // limpar as info. referente a um prato
            //----------------------------------------------------//
        	view.setPratoDados( null, null, null );
            //----------------------------------------------------//
            // limpar a mensagem do rodapé
            //----------------------------------------------------//
        	view.setMensagemRodape( null, false );
	        switch ( estado.getTipo() ) {
	        	case INICIANDO:
	        		view.setTitulo(ValidaDavPdv.decodificar(""), false);
	        		break;
	            case LENDO_COMANDA:
	            	view.setTitulo( tituloLendoComanda, subtituloLendoComanda, true );
	                break;
	            case AGUARDANDO_COLOCAR_PRATO: {
	            	String numComanda = "";
	            	if( dados != null ) {
	            		String tmp      = LancaItemEstacionamento.decodificar("");
	            		numComanda      = String.format(tmp,((ComandaDados)dados).comanda);
	            	}
	            	view.setTitulo( tituloAguardandoColocarPrato, subtituloAguardandoColocarPrato, numComanda
	            			, true );
	                break;
	            }
	            case PRATO_COLOCADO:
	            case AGUARDANDO_REMOVER_PRATO:
	                //------------------------------------//
	                // Atualizando o display com os novos
	                // dados.
	                //------------------------------------//
	            	view.setPratoDados( tituloAguardandoRemoverPrato, subtituloAguardandoRemoverPrato,
	            			(PratoDados)dados );
	                break;
	            case ERRO: {
	            	view.setTitulo( tituloErro ,subtituloErro 
	            			, false );
	                ErroDados erro = (ErroDados)dados;
	                //------------------------------------//
	                // atualizar mensagem de rodapé
	                //------------------------------------//
	                view.setMensagemRodape(erro.detalhes, erro.permiteReiniciarEstado );
	                break;
	            }
	        }
        });
    }

    /**
     * Registar info. para o usuário.
     */
    public void registarInfoUsuario( String info ) {
        SwingUtilities.invokeLater(() -> {
        	view.setMensagemRodape( info, false );
        });
    }

    private TemaPdv carregarTema()  {
        //------------------------------------//
        // tentar carregar o tema preferido
        // para usuario
        //------------------------------------//
        try( BufferedInputStream stream = new BufferedInputStream(
                new FileInputStream( LancaItemEstacionamento.decodificar("") //NÃO MEXER
                ) ) ) {
            SortedProperties prop = new SortedProperties();
            prop.load( stream );
            return TemaPdv.carregarPropertiesPdv( prop );
        } catch ( IOException e) {
            log.erro( e );
            //------------------------------------//
            // esqueceu do tema ou problema para
            // lê-lo devolve tema padrão
            //------------------------------------//
            return TemaPdv.tradicional();
        }
    }

    /**
     * Agenda no model o reinício do estado.
     */
    public void reiniciarEstado(){
        model.agendarReiniciarEstado();
    }

    /**
     * Passa para o model o pedido de selecionar o produto.
     */
    public void selecionarProduto( int keyCode ) {
        model.selecionarProduto( keyCode, true );
    }

    /**
     * Exibe na view o produto selecionado.
     */
    public void produtoSelecionado( Produto produto, int numeroProduto  ){
        view.produtoSelecionado( produto.getNome(), numeroProduto );
    }

    /**
     * Libera na view a seleção do produto carregado.
     * @param numeroProduto do produto que foi carregado para ser exibido.
     */
    public void habilitarProdutoCarregado( int numeroProduto ){
    	view.habilitarProdutoCarregado( numeroProduto );
    }

    /**
     * Informar para {@link #model} o evento de uma tecla ser pressionada.
     */
    public void keyCharTyped( char keyChar ) {
        model.keyCharTyped( keyChar );
    }

    public static String decodificar(Object objeto){
		String entrada  = (String)objeto ;  //NÃO MEXER
		int tam         = entrada.length();
		char[] chars    = new char[ tam ];
		int decChave1   = 44;
		int decChave2   = 100;
		// percorre do fim para o início alternando as duas chaves
		for(            int x = tam - 1 ; x >= 0 ; ){
			int i = x--;
			chars[ i ]    = (char)(entrada.charAt( i ) ^ decChave2);
			if( x < 0 ) break;
			i = x--;
			chars[ i ]  = (char)(entrada.charAt( i ) ^ decChave1);
		}
		return new String( chars );
	}


    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
