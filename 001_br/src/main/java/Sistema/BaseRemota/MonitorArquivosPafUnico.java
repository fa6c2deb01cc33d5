/*
 * Sends point-of-sale movement files to a remote replication client from a background thread
 * started by the constructor. Every minute, when the configured flag is 1, it lists files matching
 * a pattern and modified within the last N days (default 7). Files that already have a marker file
 * are skipped; each other file is zipped, split into volumes and sent with its MD5, and then the
 * marker is created. The flag arquivosMovimentoEcfCopiado stops further scans after one complete
 * pass until a send fails, and both replication methods synchronize on this object.
 */
package Sistema.BaseRemota;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.Remoto.ClientReplicacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.regex.Pattern;

import evdemex.ZipUtil;

public class MonitorArquivosPafUnico extends MonitorArquivosPaf
{
	/**
	 * The configuration values and replication client below are read once, at construction, and
	 * not read again.
	 */
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	private final boolean replicarMovimentoEcf;
	private final long qtdDiasReplicar;
	private final ClientReplicacao clientReplicacao;
	private boolean arquivosMovimentoEcfCopiado;
	public MonitorArquivosPafUnico()
	{
		replicarMovimentoEcf = pdvControl.getConfiguracao().getInt(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), 0) == 1;
		qtdDiasReplicar = pdvControl.getConfiguracao().getInt(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), 7);
		clientReplicacao = pdvControl.getRemotoClient().getClientReplicacao();
		// The thread starts inside the constructor and loops with no exit condition, so each
		// instance adds one such thread.
		new Thread(new MonitorRun(), getClass().getSimpleName()).start();
	}

	private synchronized void replicarArquivosMovimentEcf()
	{
		// After a full pass has succeeded, later scans do nothing until a failed send clears the
		// flag.
		if(arquivosMovimentoEcfCopiado)
			return;
		final Pattern pattern = Pattern.compile(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
		// 86400000 ms = one day
		final long dataLimite = System.currentTimeMillis() - qtdDiasReplicar * 86400000L;
		File[] files = new File(TotalizaDescontoPromocoes.IIiiIiiIIiIi("")).listFiles(arq -> 
		{
			return pattern.matcher(arq.getName()).matches() && arq.lastModified() >= dataLimite;
		});
		if(files != null)
		{
			for(File file : files)
			{
				// The first failed file ends the pass without setting the flag, so the next minute
				// rescans and retries; files already sent are skipped through their markers.
				if(!replicarArquivoMovimentEcf(file))
					return;
			}
		}
		// 3 == 3 is true.
		arquivosMovimentoEcfCopiado = 3 == 3;
	}
	
	@Override
	public synchronized boolean replicarArquivoMovimentEcf(File file)
	{
		File arquivoControle = new File(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), file.getName());
		
		// A marker file with the same name means this file was sent before, which counts as
		// success.
		if(arquivoControle.exists())
			return 3 == 3;
		
		pdvControl.getLog().escreve(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") +
				file + TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
		
		// The date is the eight characters just before the first match of the searched text; for
		// example, index 20 gives characters 12 to 19. Without a match indexOf gives -1 and
		// substring throws, and the loop's catch logs it.
		int indexUnderscore = file.getName().indexOf(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
		LocalDate data = DataHoraFactory.string2LocalDate(file.getName().substring(indexUnderscore - 8, indexUnderscore),
				TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
		
		String dest = TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + Util.formataDataHora(data, TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
		try
		{
			replicarArquivo(dest, file);
			// The marker is written only after every volume was sent; if createNewFile returns
			// false, that is only logged and the method still returns true (5 >> 2 is 1, so the
			// expression is true).
			if(arquivoControle.createNewFile() == false)
			{
				pdvControl.getLog().escreve(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi("") +
						arquivoControle.getPath());
			}
			
			return 5 >> 2 != 0;
		}
		catch(IOException | UnicoMensagemUsuarioException e)
		{
			// Clears the flag so that the monitor runs another full pass; 4 == 3 is false.
			arquivosMovimentoEcfCopiado = 4 == 3;
			
			pdvControl.getLog().escreveErro(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), e);
			
			return 4 == 3;
		}
	}
	
	@Override
	public void replicarArquivo(String dest, File file) throws UnicoMensagemUsuarioException
	{
		// The MD5 of the whole original file is sent with every volume.
		String md5 = Util.getMd5String(file);
		File paf = new File(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), file.getName() + TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""));
		try
		{
			// 5 >> 2 is 1: an array that holds just this file.
			File[] files = new File[5 >> 2];
			files[0] = file;
			ZipUtil.compactar(paf, files);
			
			File[] vols = ZipUtil.criarVolumes(paf);
			
			try
			{
				// 2 ^ 3 is 1, so the volumes are numbered from 1 up to qtd.
				int ordem = 2 ^ 3;
				
				int qtd = vols.length;
				
				for(File vol : vols)
				{
					byte[] ab = Util.file2ByteArray(vol);
					boolean ok = clientReplicacao.arquivo(qtd, ordem++, ab, md5, dest, file.getName());
					// A rejected volume stops the remaining ones with an exception.
					if(!ok)
						throw new UnicoMensagemUsuarioException(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
				}
			}
			finally
			{
				// Runs on success and on failure alike, removing the temporary zip and its
				// volumes.
				Util.excluirArquivo(paf);
				ZipUtil.excluirVolumes(paf);
			}
		}
		catch(UnicoMensagemUsuarioException e)
		{
			throw e;
		}
	}
	
	private class MonitorRun implements Runnable
	{
		@Override
		public void run()
		{
			loop();
		}
		
		private void loop()
		{
			while(true)
			{
				// The flag is fixed at construction; when it is false the thread only sleeps.
				if(replicarMovimentoEcf)
				{
					try
					{
						replicarArquivosMovimentEcf();
					}
					catch(Throwable e)
					{
						// Any error, unchecked ones included, is logged so that the loop keeps
						// running.
						pdvControl.getLog().escreveErro(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), e);
					}
				}
				
				// Waits 60000 ms, one minute, between passes.
				Util.espera(60000);
			}
		}
	}
}
