// Local Parse Server for the app: PostgreSQL database, files kept on disk under ./files/.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = parseInt(process.env.PARSE_PORT || '1337', 10);
const mount = '/parse';

const config = {
  appId: process.env.PARSE_APP_ID || 'expopublicitas',
  clientKey: process.env.PARSE_CLIENT_KEY || 'expopublicitasClientKey',
  masterKey: process.env.PARSE_MASTER_KEY || 'expopublicitasMasterKey',
  masterKeyIps: ['127.0.0.1', '::1'],
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://parse:parse@127.0.0.1:54329/parse',
  serverURL: `http://localhost:${port}${mount}`,
  publicServerURL: `http://localhost:${port}${mount}`,
  filesAdapter: new FSFilesAdapter({ filesSubDirectory: '' }),
  enableAnonymousUsers: false,
  logLevel: process.env.PARSE_LOG_LEVEL || 'warn',
};

(async () => {
  const api = new ParseServer(config);
  await api.start();
  const app = express();
  app.use(mount, api.app);
  app.listen(port, '127.0.0.1', () => {
    console.log(`parse-server running on http://localhost:${port}${mount}`);
  });
})().catch((e) => { console.error('startup failed', e); process.exit(1); });
