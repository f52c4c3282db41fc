<html>
<head><title>${reportClassName}</title></head>
<body>
<h1>${reportClassName}</h1>
<p>Failures: ${countError} of ${tests?size}</p>
<table border="1">
<tr><th>Test</th><th>Status</th><th>Time (ms)</th><th>Trace</th></tr>
<#list tests as test>
<tr><td>${test.name}</td><td>${test.status}</td><td>${test.delay?string("0.###")}</td><td>${test.description}</td></tr>
</#list>
</table>
</body>
</html>
