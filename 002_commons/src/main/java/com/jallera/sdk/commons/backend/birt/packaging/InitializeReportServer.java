package com.jallera.sdk.commons.backend.birt.packaging;

import com.galtefen.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.galtefen.vdoc.sdk.utils.Logger;
import com.jallera.sdk.commons.backend.birt.BIRTHelper;
import com.jallera.sdk.commons.backend.birt.beans.EmbeddedBirtServerConfiguration;
import com.jallera.sdk.commons.backend.birt.exception.BirtHelperException;

import java.util.Map;

/**
 * Initialise la configuration du serveur birt et démarre le serveur embarqué, puis l'arrête à l'arrêt de la tâche.
 * 
 */
public class InitializeReportServer extends BaseTaskExtension
{

	private static final Logger LOG = Logger.getLogger(InitializeReportServer.class);

	@Override
	protected void execute(Map<String, String> parameters) throws Exception
	{
		EmbeddedBirtServerConfiguration serverConfiguration = BIRTHelper.getConfiguration(parameters);
		BIRTHelper.birtServerConfiguration = serverConfiguration;

		//Si c'est un birt server embarqué on le demmaare
		if(serverConfiguration.isRemote())
			return;

		try
		{			
			BIRTHelper.startBirtServer();
		}
		catch (BirtHelperException e)
		{
			LOG.error("Fail to start birt server !!!!!", e);
			throw e;
		}	
	}
	
	@Override
	protected void stop(Map<String, String> parameters) throws Exception {
		super.stop(parameters);
		BIRTHelper.shutdownBirtServer();
	}

}
